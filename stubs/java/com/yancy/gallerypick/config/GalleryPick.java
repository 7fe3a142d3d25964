// Stand-in for GalleryPick (com.yancy.gallerypick.config.GalleryPick). Camera and gallery are the device's: the gallery
// is the image files in the Pictures folder, shown newest first in a plain list, and the camera's shot is the newest of
// them. Up to the configured count are picked; the callback hears onStart, then onSuccess, onCancel or onError, then
// onFinish.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A single shared instance keeps the last config set; open reads the callback, count and camera
 * flags from its builder and gathers the pictures once. It then either answers at once from the
 * newest file or shows a dialog list whose single pick, OK, camera and cancel paths each end with
 * onFinish.
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void clearHandlerCallBack() {
        if (config != null) {
            config.builder.iHandlerCallBack = null;
        }
    }

    public void open(Activity activity) {
        if (config == null || config.builder.iHandlerCallBack == null) {
            return;
        }
        GalleryConfig.Builder builder = config.builder;
        builder.iHandlerCallBack.onStart();
        List<File> pictures = pictures();
        if (builder.openCamera) {
            takePicture(builder.iHandlerCallBack, pictures);
        } else {
            showList(activity, builder, pictures);
        }
    }

    private static List<File> pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = new ArrayList<>();
        // listFiles reads only the folder's top level, so pictures in subfolders are never
        // offered; a missing folder gives null and is taken as empty.
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                pictures.add(file);
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }

    /**
     * Unlike the library, which starts the device camera, no camera opens here: the newest listed
     * file stands for the shot, and an empty folder ends in onError.
     */
    private static void takePicture(IHandlerCallBack callBack, List<File> pictures) {
        if (pictures.isEmpty()) {
            callBack.onError();
        } else {
            callBack.onSuccess(Collections.singletonList(pictures.get(0).getPath()));
        }
        callBack.onFinish();
    }

    private static void showList(final Activity activity, final GalleryConfig.Builder builder, final List<File> pictures) {
        final IHandlerCallBack callBack = builder.iHandlerCallBack;
        final int max = builder.maxSize;
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("选择图片");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(activity);
        final Button ok = new Button(activity);
        final int thumb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                activity.getResources().getDisplayMetrics());
        final TypedValue checkMark = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, checkMark, true);
        list.setChoiceMode(max > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<File>(activity, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(activity);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(thumb, thumb));
                if (builder.imageLoader != null) {
                    builder.imageLoader.displayImage(activity, activity, pictures.get(position).getPath(), image, thumb, thumb);
                }
                CheckedTextView name = new CheckedTextView(activity);
                name.setText(pictures.get(position).getName());
                name.setGravity(Gravity.CENTER_VERTICAL);
                if (max > 1) {
                    name.setCheckMarkDrawable(checkMark.resourceId);
                    name.setChecked(list.isItemChecked(position));
                }
                row.addView(name, new LinearLayout.LayoutParams(0, thumb, 1));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max == 1) {
                    dialog.dismiss();
                    callBack.onSuccess(Collections.singletonList(pictures.get(position).getPath()));
                    callBack.onFinish();
                    return;
                }
                // The ListView has already checked the tapped row, so a count above max means this
                // tap went one over and is undone; for example, with max 3 a fourth tap makes the
                // count 4 and is unchecked.
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(activity, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
                ok.setText("确定(" + list.getCheckedItemCount() + "/" + max + ")");
                ok.setEnabled(list.getCheckedItemCount() > 0);
                ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            }
        });
        TextView empty = new TextView(activity);
        empty.setText("相册中没有图片");
        empty.setGravity(Gravity.CENTER);
        list.setEmptyView(empty);
        if (builder.showCamera) {
            Button camera = button(activity, root, "拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    takePicture(callBack, pictures);
                }
            });
        }
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumb));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        button(activity, root, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        if (max > 1) {
            ok.setText("确定(0/" + max + ")");
            ok.setEnabled(false);
            root.addView(ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> photos = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        if (list.isItemChecked(i)) {
                            photos.add(pictures.get(i).getPath());
                        }
                    }
                    dialog.dismiss();
                    callBack.onSuccess(photos);
                    callBack.onFinish();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callBack.onCancel();
                callBack.onFinish();
            }
        });
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels * 2 / 3));
        dialog.show();
    }

    private static Button button(Activity activity, LinearLayout root, String text) {
        Button button = new Button(activity);
        button.setText(text);
        root.addView(button);
        return button;
    }
}
