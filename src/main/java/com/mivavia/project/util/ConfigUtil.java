/*
 * Keeps one process-wide holder for the logged-in user and several sets of server data, each kept
 * in memory and mirrored to shared preferences as JSON. getInstate creates the single instance and
 * the shared Gson together, so it must run before any setter or getter that serializes. Each
 * setter clears its preference key first and rewrites it only when the value is non-null and
 * cachDisk is true. Each getter returns the in-memory value or, while that is null, parses the
 * stored JSON. The user model is saved and loaded through Helper instead, and isLogin and
 * haveTimes read from this cached state.
 */
package com.mivavia.project.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.JobBasicBean;
import com.mivavia.project.bean.MachinePriceBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.bean.VersionBean;

import java.lang.reflect.Type;
import java.util.List;

public class ConfigUtil {
    /**
     * Static, unlike the other cached beans; once it holds a non-null value, getUserModel stops
     * asking Helper.
     */
    private static UserModel userModel;
    private VersionBean versionBean;
    private AboutUsBean aboutUsBean;
    private CheckTimesBean checkTimesBean;
    private List<AreasJsonBean> areasList;
    private JobBasicBean jobBasicBean;
    private List<MachinePriceBean> machinePriceList;
    /**
     * Assigned only inside getInstate, and every setter and getter below uses it, so it is null on
     * any instance obtained before getInstate has run.
     */
    private static Gson gs;
    private static ConfigUtil configUtil;

    /**
     * 单例模式 只实例化一次
     */
    public synchronized static ConfigUtil getInstate() {
        // Because the method is synchronized on the class, the null check and the creation happen
        // as one step, so two threads calling at once still get one instance and one Gson.
        if (null == configUtil) {
            configUtil = new ConfigUtil();
            gs = new Gson();
        }
        return configUtil;
    }

    /**
     * 全局 用户存储 模型
     *
     * @param userModel  数据模型
     */
    public void setUserModel(UserModel userModel, boolean cachDisk) {
        // cachDisk is not read here: the model is always written through Helper before the static
        // field is replaced, so passing false still persists it.
        Helper.saveUserInfo(userModel);//保存用户信息

        ConfigUtil.userModel = userModel;
    }

    public UserModel getUserModel() {
        if (userModel == null) {
            // Lazy load: after the process starts, the first call takes the model from Helper and
            // later calls reuse it; if Helper returns null, the next call asks again.
            userModel = Helper.getUserInfo();
        }
        return userModel;
    }

    //版本更新bean, 缓存到本地
    public void setVersionBean(VersionBean versionBean, boolean cachDisk) {
        // Because the key is removed first, both setVersionBean(null, true) and
        // setVersionBean(bean, false) leave no stored copy; with false the bean lives only in
        // memory, so after a restart getVersionBean returns null.
        SPUtils.remove(BaseApplication.getInstance(), "save_key_version_bean");
        if (versionBean != null && cachDisk) {
            String versionJsonStr = gs.toJson(versionBean);
            SPUtils.put(BaseApplication.getInstance(), "save_key_version_bean", versionJsonStr);
        }
        this.versionBean = versionBean;
    }

    public VersionBean getVersionBean() {
        if (versionBean == null) {
            // The "" default and the isEmpty check make a missing key yield null instead of a
            // parse error; the cast relies on the setter having stored a String.
            String versionStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_version_bean", "");
            if (!StringUtils.isEmpty(versionStr)) {
                versionBean = gs.fromJson(versionStr, VersionBean.class);
            }
        }
        return versionBean;
    }

    //关于我们 bean，缓存到本地
    public void setAboutUsBean(AboutUsBean aboutUsBean, boolean cachDisk) {
        // Uses the same clear-then-write rule as setVersionBean, under a key of its own.
        SPUtils.remove(BaseApplication.getInstance(), "save_key_save_about_us");
        if (aboutUsBean != null && cachDisk) {
            String aboutJsonStr = gs.toJson(aboutUsBean);
            SPUtils.put(BaseApplication.getInstance(), "save_key_save_about_us", aboutJsonStr);
        }
        this.aboutUsBean = aboutUsBean;
    }

    public AboutUsBean getAboutUsBean() {
        if (aboutUsBean == null) {
            String aboutStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_save_about_us", "");
            if (!StringUtils.isEmpty(aboutStr)) {
                aboutUsBean = gs.fromJson(aboutStr, AboutUsBean.class);
            }
        }

        return aboutUsBean;
    }


    //查看/发布的剩余次数，缓存到本地
    public void setCheckTimesBean(CheckTimesBean checkTimesBean, boolean cachDisk) {
        SPUtils.remove(BaseApplication.getInstance(), "save_key_save_checktimesbean");
        if (checkTimesBean != null && cachDisk) {
            String checkTimesStr = gs.toJson(checkTimesBean);
            SPUtils.put(BaseApplication.getInstance(), "save_key_save_checktimesbean", checkTimesStr);
        }
        this.checkTimesBean = checkTimesBean;
    }

    public CheckTimesBean getCheckTimesBean() {
        if (checkTimesBean == null) {
            String checkTimesStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_save_checktimesbean", "");
            if (!StringUtils.isEmpty(checkTimesStr)) {
                checkTimesBean = gs.fromJson(checkTimesStr, CheckTimesBean.class);
            }
        }
        return checkTimesBean;
    }

    //地址列表(省市区)，缓存到本地
    public void setAreasList(List<AreasJsonBean> areasList, boolean cachDisk) {
        SPUtils.remove(BaseApplication.getInstance(), "save_key_area_list");
        if (areasList != null && cachDisk) {
            String areaListStr = gs.toJson(areasList);
            SPUtils.put(BaseApplication.getInstance(), "save_key_area_list", areaListStr);
        }
        this.areasList = areasList;
    }

    public List<AreasJsonBean> getAreasList() {
        if (areasList == null) {
            String areaListStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_area_list", "");
            if (!StringUtils.isEmpty(areaListStr)) {
                // A TypeToken is needed because the element type of List<AreasJsonBean> is erased
                // at runtime; parsing with List.class would give Gson's default map objects
                // instead of AreasJsonBean elements.
                Type listType = new TypeToken<List<AreasJsonBean>>() {
                }.getType();
                areasList = gs.fromJson(areaListStr, listType);
            }
        }
        return areasList;
    }

    //求职招聘基础数据，缓存到本地
    public void setJobBasicBean(JobBasicBean jobBasicBean, boolean cachDisk) {
        SPUtils.remove(BaseApplication.getInstance(), "save_key_job_basic");
        if (jobBasicBean != null && cachDisk) {
            String jobBasicStr = gs.toJson(jobBasicBean);
            SPUtils.put(BaseApplication.getInstance(), "save_key_job_basic", jobBasicStr);
        }

        this.jobBasicBean = jobBasicBean;
    }

    public JobBasicBean getJobBasicBean() {
        if (jobBasicBean == null) {
            String jobBasicStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_job_basic", "");
            if (!StringUtils.isEmpty(jobBasicStr)) {
                // JobBasicBean is not generic, so this TypeToken gives the same result as passing
                // JobBasicBean.class.
                Type listType = new TypeToken<JobBasicBean>() {
                }.getType();
                jobBasicBean = gs.fromJson(jobBasicStr, listType);
            }
        }

        return jobBasicBean;
    }

    //机器价格单位，缓存到本地
    public void setMachinePriceUnit(List<MachinePriceBean> machinePriceList, boolean cachDisk) {
        SPUtils.remove(BaseApplication.getInstance(), "save_key_machine_price_unit");
        if (machinePriceList != null && cachDisk) {
            String machinePriceStr = gs.toJson(machinePriceList);
            SPUtils.put(BaseApplication.getInstance(), "save_key_machine_price_unit", machinePriceStr);
        }

        this.machinePriceList = machinePriceList;
    }

    public List<MachinePriceBean> getMachinePriceUnit() {
        if (machinePriceList == null) {
            String machinePriceStr = (String) SPUtils.get(BaseApplication.getInstance(), "save_key_machine_price_unit", "");
            if (!StringUtils.isEmpty(machinePriceStr)) {
                // Same generic-list reason as the area list: without the TypeToken the elements
                // would not be MachinePriceBean.
                Type listType = new TypeToken<List<MachinePriceBean>>() {
                }.getType();
                machinePriceList = gs.fromJson(machinePriceStr, listType);
            }
        }

        return machinePriceList;
    }

    /**
     * 判断温馨提示相应的类型，次数是否还有剩余次数
     */
    public boolean haveTimes(int type) {
        // Reads the checkTimesBean field directly, not through getCheckTimesBean, so
        // setCheckTimesBean or getCheckTimesBean must have filled it first; a null field throws
        // for types 1 to 6. Each case returns true only when its count is above zero: for type 2
        // with a rent publish count of 0 it breaks and returns false. A type outside 1 to 6
        // matches no case and returns false.
        switch (type) {
            case 1://租赁查看
                int rent_view_num = checkTimesBean.getRent_view_num();
                if (rent_view_num > 0) {
                    return true;
                }
                break;
            case 2://租赁发布
                int rent_release_num = checkTimesBean.getRent_publish_num();
                if (rent_release_num > 0) {
                    return true;
                }
                break;
            case 3://二手机器查看
                int machine_view_num = checkTimesBean.getMachine_view_num();
                if (machine_view_num > 0) {
                    return true;
                }
                break;
            case 4://二手机器发布
                int machine_release_num = checkTimesBean.getMachine_publish_num();
                if (machine_release_num > 0) {
                    return true;
                }
                break;
            case 5://求职发布
                int job_publish_num = checkTimesBean.getJob_publish_num();
                if (job_publish_num > 0) {
                    return true;
                }
                break;
            case 6://招聘发布
                int recruit_publish_num = checkTimesBean.getRecruit_publish_num();
                if (recruit_publish_num > 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    public static boolean isClicked1 = false;
    public static boolean isClicked2 = false;
    public static boolean isClicked3 = false;
    public static boolean isClicked4 = false;
    public static boolean isClicked5 = false;

    public static boolean currentHomePage = false;

    public boolean isLogin(){
        // Goes through getUserModel, so the first call may load the model from Helper; a stored
        // model whose token is null still counts as logged out.
        UserModel userModel = getUserModel();

        return userModel != null && userModel.token != null;
    }
}
