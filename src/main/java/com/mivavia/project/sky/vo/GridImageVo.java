package com.mivavia.project.sky.vo;

/**
 * One cell of the evaluate picture grid: the add button (isAdd) or an uploaded picture at path.
 */
public class GridImageVo {
    public boolean isAdd;
    public String path;
    public String localPath;

    public GridImageVo(boolean isAdd, String path) {
        this.isAdd = isAdd;
        this.path = path;
    }

    public GridImageVo(boolean isAdd, String path, String localPath) {
        this(isAdd, path);
        this.localPath = localPath;
    }
}
