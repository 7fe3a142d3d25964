/*
 * Starts each app screen, packing the ids, modes and beans it expects into Intent extras under
 * fixed string keys that must match what the target reads. Screens without input go through ento
 * and single-int screens through intent. Login, rich text and web view build their own Intent via
 * their static getIntent. The last two methods leave the app for the dialer or whatever app views
 * a URL. No Intent here carries FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
 */
package com.mivavia.project.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavia.project.activity.RichTextActivity;
import com.mivavia.project.activity.WebViewActivity;
import com.mivavia.project.activity.home.ArticleActivity;
import com.mivavia.project.activity.home.RecomListActivity;
import com.mivavia.project.activity.home.SearchActivity;
import com.mivavia.project.activity.home.StarListActivity;
import com.mivavia.project.activity.home.TransportListActivity;
import com.mivavia.project.activity.home.TransportReleaseActivity;
import com.mivavia.project.activity.job.JobRecruitActivity;
import com.mivavia.project.activity.job.JobWantDetailActivity;
import com.mivavia.project.activity.job.JobWantListActivity;
import com.mivavia.project.activity.job.ReleaseJobWantActivity;
import com.mivavia.project.activity.lease.AddMachinePicActivity;
import com.mivavia.project.activity.lease.LeaseDetailActivity;
import com.mivavia.project.activity.lease.MyLeaseActivity;
import com.mivavia.project.activity.lease.ReleaseLeaseActivity;
import com.mivavia.project.activity.login.ForgetPwActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.login.RegisterActivity;
import com.mivavia.project.activity.msg.MsgDetailActivity;
import com.mivavia.project.activity.msg.MsgListActivity;
import com.mivavia.project.activity.my.CompanyAuthActivity;
import com.mivavia.project.activity.my.CompanyAuthStateActivity;
import com.mivavia.project.activity.my.FeedbackActivity;
import com.mivavia.project.activity.my.ModifyPhoneActivity;
import com.mivavia.project.activity.my.MsgSetActivity;
import com.mivavia.project.activity.my.MyCollectionActivity;
import com.mivavia.project.activity.my.MyJobActivity;
import com.mivavia.project.activity.my.MyRecruitActivity;
import com.mivavia.project.activity.my.MyTransportActivity;
import com.mivavia.project.activity.my.QuestionDetailActivity;
import com.mivavia.project.activity.recruit.RecruitDetailActivity;
import com.mivavia.project.activity.recruit.RecruitListActivity;
import com.mivavia.project.activity.recruit.ReleaseRecruitActivity;
import com.mivavia.project.activity.rent.BindPhoneActivity;
import com.mivavia.project.activity.rent.MyRentActivity;
import com.mivavia.project.activity.rent.ReleaseRentActivity;
import com.mivavia.project.activity.rent.RentDetailActivity;
import com.mivavia.project.activity.rent.SomeoneRentLeaseActivity;
import com.mivavia.project.bean.CompanyInfoBean;
import com.mivavia.project.bean.MachineDetailBean;
import com.mivavia.project.bean.MsgItemBean;
import com.mivavia.project.bean.ReleaseLeaseParamsBean;

/**
 * Opens each screen with the extras it reads in initData.
 */
public class IntentUtils {

    /**
     * Starts cls with no extras.
     */
    private static void ento(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Builds, without starting, an Intent carrying one int extra, so callers can chain more
     * putExtra calls before startActivity. For example, entoMsgList adds put_key_title to the
     * put_key_msg_type Intent.
     */
    private static Intent intent(Context context, Class<?> cls, String key, int value) {
        return new Intent(context, cls).putExtra(key, value);
    }

    /**
     * LoginActivity.getIntent owns the extras of that screen.
     */
    public static void entoLogin(Context context) {
        context.startActivity(LoginActivity.getIntent(context));
    }

    public static void entoRegister(Context context) {
        ento(context, RegisterActivity.class);
    }

    /**
     * from travels under put_key_activity.
     */
    public static void entoForgetPw(Context context, int from) {
        context.startActivity(intent(context, ForgetPwActivity.class, "put_key_activity", from));
    }

    public static void entoBindPhone(Context context) {
        ento(context, BindPhoneActivity.class);
    }

    public static void entoModifyPhone(Context context) {
        ento(context, ModifyPhoneActivity.class);
    }

    /**
     * activity_key is handed to RichTextActivity.getIntent, which decides how it is stored.
     */
    public static void entoRichText(Context context, int activity_key) {
        context.startActivity(RichTextActivity.getIntent(context, activity_key));
    }

    /**
     * search_type travels under put_key_search_type as an int.
     */
    public static void entoSearch(Context context, int search_type) {
        context.startActivity(intent(context, SearchActivity.class, "put_key_search_type", search_type));
    }

    public static void entoArticle(Context context) {
        ento(context, ArticleActivity.class);
    }

    public static void entoRecomList(Context context) {
        ento(context, RecomListActivity.class);
    }

    public static void entoStarList(Context context) {
        ento(context, StarListActivity.class);
    }

    public static void entoTransportList(Context context) {
        ento(context, TransportListActivity.class);
    }

    public static void entoTransportRelease(Context context) {
        ento(context, TransportReleaseActivity.class);
    }

    public static void entoMyTransport(Context context) {
        ento(context, MyTransportActivity.class);
    }

    public static void entoJobWantList(Context context) {
        ento(context, JobWantListActivity.class);
    }

    public static void entoRecruitList(Context context) {
        ento(context, RecruitListActivity.class);
    }

    public static void entoFeedback(Context context) {
        ento(context, FeedbackActivity.class);
    }

    public static void entoMsgSet(Context context) {
        ento(context, MsgSetActivity.class);
    }

    public static void entoMyCollected(Context context) {
        ento(context, MyCollectionActivity.class);
    }

    /**
     * The bean is stored under put_key_object through the Serializable or Parcelable putExtra
     * overload, so CompanyInfoBean must implement one of them for this to compile.
     */
    public static void entoCompanyAuth(Context context, CompanyInfoBean companyInfoBean) {
        context.startActivity(new Intent(context, CompanyAuthActivity.class).putExtra("put_key_object", companyInfoBean));
    }

    public static void entoCompanyAuthSuccess(Context context) {
        ento(context, CompanyAuthStateActivity.class);
    }

    /**
     * faq_id is the only extra.
     */
    public static void entoQuestionDetail(Context context, int faq_id) {
        context.startActivity(intent(context, QuestionDetailActivity.class, "put_key_faq_id", faq_id));
    }

    /**
     * Two extras: the notice type as an int and the title as a String.
     */
    public static void entoMsgList(Context context, int notice_type, String title) {
        context.startActivity(intent(context, MsgListActivity.class, "put_key_msg_type", notice_type)
                .putExtra("put_key_title", title));
    }

    /**
     * put_key_object is reused by several targets here, each storing its own bean type under it.
     */
    public static void entoMsgDetail(Context context, MsgItemBean msgItemBean) {
        context.startActivity(new Intent(context, MsgDetailActivity.class).putExtra("put_key_object", msgItemBean));
    }

    /**
     * from_where is stored under put_key_from_where, the same key every detail and release screen
     * here uses.
     */
    public static void entoLeaseDetail(Context context, int machine_id, int from_where) {
        context.startActivity(intent(context, LeaseDetailActivity.class, "put_key_machine_id", machine_id)
                .putExtra("put_key_from_where", from_where));
    }

    public static void entoRentDetail(Context context, int rent_id, int from_where) {
        context.startActivity(intent(context, RentDetailActivity.class, "put_key_rent_id", rent_id)
                .putExtra("put_key_from_where", from_where));
    }

    /**
     * fail_reason goes under put_key_value as a String. A null String is accepted as an extra and
     * reads back as null.
     */
    public static void entoJobWantDetail(Context context, int j_id, int from_where, String fail_reason) {
        context.startActivity(intent(context, JobWantDetailActivity.class, "put_key_j_id", j_id)
                .putExtra("put_key_from_where", from_where).putExtra("put_key_value", fail_reason));
    }

    public static void entoRecruitDetail(Context context, int r_id, int from_where, String fail_reason) {
        context.startActivity(intent(context, RecruitDetailActivity.class, "put_key_r_id", r_id)
                .putExtra("put_key_from_where", from_where).putExtra("put_key_value", fail_reason));
    }

    /**
     * Same two keys as entoLeaseDetail, aimed at ReleaseLeaseActivity.
     */
    public static void entoReleaseLease(Context context, int machine_id, int from_where) {
        context.startActivity(intent(context, ReleaseLeaseActivity.class, "put_key_machine_id", machine_id)
                .putExtra("put_key_from_where", from_where));
    }

    public static void entoReleaseRent(Context context, int rent_id, int from_where) {
        context.startActivity(intent(context, ReleaseRentActivity.class, "put_key_rent_id", rent_id)
                .putExtra("put_key_from_where", from_where));
    }

    public static void entoReleaseJobWant(Context context, int j_id, int from_where) {
        context.startActivity(intent(context, ReleaseJobWantActivity.class, "put_key_j_id", j_id)
                .putExtra("put_key_from_where", from_where));
    }

    public static void entoReleaseRecruit(Context context, int r_id, int from_where) {
        context.startActivity(intent(context, ReleaseRecruitActivity.class, "put_key_r_id", r_id)
                .putExtra("put_key_from_where", from_where));
    }

    /**
     * Carries three extras: the release parameters under put_key_object, the machine detail under
     * put_key_machinedetailbean, and from_where.
     */
    public static void entoAddPicMachine(Context context, ReleaseLeaseParamsBean paramsBean,
                                         MachineDetailBean machineDetailBean, int from_where) {
        context.startActivity(new Intent(context, AddMachinePicActivity.class).putExtra("put_key_object", paramsBean)
                .putExtra("put_key_machinedetailbean", machineDetailBean).putExtra("put_key_from_where", from_where));
    }

    /**
     * current_item goes under put_key_current_item, the same key the four My* list methods below
     * use.
     */
    public static void entoMyLease(Context context, int current_item) {
        context.startActivity(intent(context, MyLeaseActivity.class, "put_key_current_item", current_item));
    }

    public static void entoMyRent(Context context, int current_item) {
        context.startActivity(intent(context, MyRentActivity.class, "put_key_current_item", current_item));
    }

    public static void entoMyJob(Context context, int current_item) {
        context.startActivity(intent(context, MyJobActivity.class, "put_key_current_item", current_item));
    }

    public static void entoMyRecruit(Context context, int current_item) {
        context.startActivity(intent(context, MyRecruitActivity.class, "put_key_current_item", current_item));
    }

    /**
     * member_id, nick_name and head_url travel under their own keys. entoJobRecruit uses the same
     * three keys and adds from_where.
     */
    public static void entoMyRentLease(Context context, int member_id, String nick_name, String head_url) {
        context.startActivity(intent(context, SomeoneRentLeaseActivity.class, "put_key_member_id", member_id)
                .putExtra("put_key_nick_name", nick_name).putExtra("put_key_head_url", head_url));
    }

    public static void entoJobRecruit(Context context, int member_id, String nick_name, String head_url, int from_where) {
        context.startActivity(intent(context, JobRecruitActivity.class, "put_key_member_id", member_id)
                .putExtra("put_key_nick_name", nick_name).putExtra("put_key_head_url", head_url)
                .putExtra("put_key_from_where", from_where));
    }

    /**
     * url and id are handed to WebViewActivity.getIntent.
     */
    public static void entoXWeb(Context context, String url, int id) {
        context.startActivity(WebViewActivity.getIntent(context, url, id));
    }

    /**
     * ACTION_DIAL only fills the number into the dialer, so no call permission is needed. phone is
     * appended as is, so 123 becomes tel:123.
     */
    public static void entoTelCall(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Hands url to whichever app handles ACTION_VIEW for it, not only a browser. With no such app,
     * startActivity throws ActivityNotFoundException.
     */
    public static void entoChrome(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
