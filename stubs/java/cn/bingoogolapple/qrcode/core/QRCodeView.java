// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView). The camera is the device's: its picture is the
// newest image file in the Pictures folder. While spotting, each new picture is decoded by the subclass on a worker
// thread; the Delegate hears the text found (null for a picture with no code, and spotting goes on), the light level,
// and a camera that gives no picture.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {

    /** Mean brightness (0-255) under which the scene counts as dark. */
    private static final int DARK_LUMINANCE = 60;
    private static final long FRAME_INTERVAL_MS = 500;

    private final ImageView preview;
    private final ScanBoxView scanBoxView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOpen;
    private volatile boolean spotting;
    private boolean flashlight;
    private Boolean dark;
    private int luminance = 255;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The text in the picture's code, or null when it holds none.
     */
    protected abstract String decode(int[] pixels, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Opens the camera; with no picture in the Pictures folder it reports onScanQRCodeOpenCameraError.
     */
    public void startCamera() {
        cameraOpen = newestPicture() != null;
        if (!cameraOpen && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        spotting = false;
        cameraOpen = false;
        scanBoxView.setVisibility(GONE);
        preview.setImageDrawable(null);
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    /**
     * Decodes each new camera picture until a code is found; a found code ends the spotting.
     */
    public void startSpot() {
        if (!cameraOpen || spotting) {
            return;
        }
        spotting = true;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String lastFrame = null;
                while (spotting) {
                    File picture = newestPicture();
                    String frame = picture == null ? null : picture.getPath() + picture.lastModified();
                    if (frame != null && !frame.equals(lastFrame)) {
                        lastFrame = frame;
                        spot(picture);
                    }
                    try {
                        Thread.sleep(FRAME_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "QRCodeView");
        worker.setDaemon(true);
        worker.start();
    }

    private void spot(File picture) {
        final Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long sum = 0;
        for (int pixel : pixels) {
            sum += (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
        }
        final int meanLuminance = (int) (sum / Math.max(1, pixels.length));
        final String result = decode(pixels, width, height);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!spotting) {
                    return;
                }
                preview.setImageBitmap(bitmap);
                luminance = meanLuminance;
                reportBrightness();
                spotting = result == null;
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private void reportBrightness() {
        boolean isDark = !flashlight && luminance < DARK_LUMINANCE;
        if (delegate != null && (dark == null || dark != isDark)) {
            delegate.onCameraAmbientBrightnessChanged(isDark);
        }
        dark = isDark;
    }

    /**
     * Only the dark report changes here: with the flag set, the scene never counts as dark. No
     * light is switched on, unlike BGAQRCode, which turns on the camera's torch.
     */
    public void openFlashlight() {
        flashlight = true;
        reportBrightness();
    }

    public void closeFlashlight() {
        flashlight = false;
        reportBrightness();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private static File newestPicture() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
