/*
 * Manages a picture picker grid where picked images are followed by an add cell at the end until
 * the limit is reached. insertPicture places new images just before the last entry and drops the
 * add cell once the list holds max + 1 entries. deletePicture removes an image and restores the
 * add cell, and initPicture resets the grid to a lone add cell. getSelectPath and getPictureCount
 * read the images back, skipping the add cell.
 */
package com.mivavia.project.sky.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.sky.vo.GridImageVo;

import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<GridImageVo, BaseRecyclerHolder> {

    /**
     * Upper bound on images; it stays 0 with the no-argument constructor, which also leaves delete
     * icons hidden.
     */
    private int max;
    private boolean isNeedDelete = false;

    public GridImageAdapter() {
        super(R.layout.item_grid_image);
    }

    public GridImageAdapter(List<GridImageVo> data, int max) {
        super(R.layout.item_grid_image, data);
        isNeedDelete = true;
        this.max = max;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GridImageVo item) {
        // Registered on every bind so delete taps reach the child-click listener; the add cell
        // hides the icon.
        helper.addOnClickListener(R.id.iv_del);
        if (item.isAdd) {
            helper.setImageResource(R.id.image, R.drawable.pic_add);
            helper.setVisible(R.id.iv_del, false);
        } else {
            helper.setImageManager(mContext, R.id.image, item.path, R.drawable.ic_placeholder_1);
            helper.setVisible(R.id.iv_del, isNeedDelete);
        }
    }

    /**
     * 判断图片是否达到最大值
     */
    public boolean isMaxLimit() {
        // True for a null list, more than max entries counting the add cell, or a non-empty list
        // whose add cell has been removed. With max 3, three images plus the add cell is 4 > 3.
        return getData() == null || getData().size() > max || (getData().size() > 0 && !hasAddCell());
    }

    /**
     * 判断当前项是否可添加图片
     */
    public boolean isCanAdd(int position) {
        if (getData() != null && getData().size() > 0) {
            // position must be in range; no bounds check happens here.
            GridImageVo gridImageVo = getData().get(position);
            return gridImageVo.isAdd;
        }
        return false;
    }

    public int canAddMax() {
        // Counts only while the last entry is the add cell. With max 9, 4 images plus the add cell gives 9 -
        // 5 + 1 = 5.
        return getData() != null && hasAddCell() ? (max - getData().size() + 1) : 0;
    }

    public void insertPicture(UploadImgBean dataVo) {
        if (getData() != null && getData().size() > 0) {
            // Inserts before the last entry, assumed to be the add cell; an empty list receives
            // nothing.
            getData().add(getData().size() - 1, new GridImageVo(false, dataVo.getFile_name(), ""));
        }

        //达到最大数量时移除末尾的加号
        if (getData() != null && getData().size() >= (max + 1)) {
            getData().remove(getData().size() - 1);
        }

        notifyDataSetChanged();
    }


    public void deletePicture(int position) {
        if (getData() != null && getData().size() > 0) {
            GridImageVo gridImageVo = getData().get(position);
            // A position on the add cell removes nothing.
            if (!gridImageVo.isAdd) {
                getData().remove(position);
            }
        }

        //末尾没有加号时补上
        if (getData() != null && getData().size() > 0) {
            GridImageVo gridImageVo = getData().get(getData().size() - 1);
            if (!gridImageVo.isAdd) {
                getData().add(new GridImageVo(true, ""));
            }
        }


        notifyDataSetChanged();
    }

    public void initPicture() {
        if (getData() != null) {
            getData().clear();
            getData().add(new GridImageVo(true, ""));
        }

        notifyDataSetChanged();
    }

    public String getSelectPath() {
        StringBuilder sb = new StringBuilder();
        //跳过加号，拼接图片path
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                GridImageVo gridImageVo = getData().get(i);
                if (!gridImageVo.isAdd) {
                    sb.append(gridImageVo.path);
                    sb.append(",");
                }
            }
        }
        String pathStr = sb.toString().trim();
        if (!TextUtils.isEmpty(pathStr)) {
            // Drops the trailing comma, e.g. "p1,p2," becomes "p1,p2"; with no images the result
            // is an empty string.
            pathStr = pathStr.substring(0, pathStr.length() - 1);
        }
        return pathStr;
    }

    /**
     * A list holding only the add cell counts as 0 pictures.
     */
    public int getPictureCount() {
        //末尾的加号不计入
        return getData() != null ? getData().size() - (hasAddCell() ? 1 : 0) : 0;
    }

    private boolean hasAddCell() {
        List<GridImageVo> data = getData();
        return data != null && !data.isEmpty() && data.get(data.size() - 1).isAdd;
    }

}
