/*
 * Runs a decode loop over camera preview frames. onCreate sets the zxing formats and registers for
 * surface events; the surface callbacks and onResume open the back camera once a surface exists,
 * and onPause or onDestroy release it. Frames arrive one at a time through one-shot preview
 * callbacks, each is decoded up to four ways, and a new frame is requested only when decoding
 * fails or the callback asks to go on. mCamera is the shared state: null means closed, and torch,
 * zoom and frame requests then do nothing. Results are posted to the main looper before the
 * callback runs.
 */
package gov.torrono.android.model.zxing;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Camera scanner for the scan screens: shows the back camera on the SurfaceView, decodes the NV21
 * preview frames one at a time with zxing and hands each text to the OnCaptureCallback on the
 * main thread. The torch view switches the flash; two fingers zoom.
 * Both scan screens ask for the same settings (vibrate, full-screen, vertical, inverted and
 * continuous scanning), so it always scans that way and the settings calls just chain.
 */
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback
{
    private Activity          mActivity;
    private SurfaceView       mSurfaceView;
    private View              mTorchView;
    private OnCaptureCallback mOnCaptureCallback;
    /**
     * Null whenever no camera is held; every method that touches the camera checks it first, so
     * touches, clicks and posted results that come after onPause do nothing.
     */
    private Camera            mCamera = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to reopen the camera only
     * when a surface can take the preview.
     */
    private boolean           mHasSurface = false;
    /**
     * Finger distance in pixels at the last zoom step; a new step is taken only once the pinch
     * moves more than 20 pixels away from it.
     */
    private float             mOldDistance = 0;
    /**
     * One reader for every decode attempt; its hints are set once in onCreate and it is reset
     * after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler     mHandler = new Handler(Looper.getMainLooper());

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView)
    {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mTorchView = torchView;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback)
    {
        mOnCaptureCallback = callback;
    }

    public CaptureHelper vibrate(boolean vibrate)
    {
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan)
    {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode)
    {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert)
    {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan)
    {
        return this;
    }

    public void onCreate()
    {
        // Limits decoding to these formats and reads the text as UTF-8; this must run before the
        // first frame, because decodeWithState uses the hints set here.
        Map<DecodeHintType, Object> kHints = new EnumMap<>(DecodeHintType.class);
        kHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.PDF_417,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        kHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(kHints);
        mSurfaceView.getHolder().addCallback(this);
        mTorchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switchTorch();
            }
        });
    }

    public void onResume()
    {
        if (mHasSurface)
        {
            openCamera(mSurfaceView.getHolder());
        }
    }

    public void onPause()
    {
        closeCamera();
    }

    public void onDestroy()
    {
        closeCamera();
        mSurfaceView.getHolder().removeCallback(this);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Single-finger touches return false so the caller can handle them.
        if (null == mCamera || event.getPointerCount() < 2)
        {
            return false;
        }
        float kDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked())
        {
            mOldDistance = kDistance;
        }
        else if (MotionEvent.ACTION_MOVE == event.getActionMasked() && Math.abs(kDistance - mOldDistance) > 20)
        {
            Camera.Parameters kParameters = mCamera.getParameters();
            if (kParameters.isZoomSupported())
            {
                // Each step moves zoom by one unit, clamped to 0..getMaxZoom(); e.g. a pinch
                // widening from 300 to 325 pixels adds one, and mOldDistance becomes 325, so the
                // next step needs another 20 pixels.
                int kZoom = kParameters.getZoom() + (kDistance > mOldDistance ? 1 : -1);
                kParameters.setZoom(Math.max(0, Math.min(kParameters.getMaxZoom(), kZoom)));
                mCamera.setParameters(kParameters);
            }
            mOldDistance = kDistance;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // surfaceCreated can arrive again for a surface already counted; the flag keeps the camera
        // from being opened twice.
        if (false == mHasSurface)
        {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder)
    {
        // Already open, e.g. onResume after surfaceCreated has opened it, so the camera is kept as
        // it is.
        if (null != mCamera)
        {
            return;
        }
        try
        {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
        }
        catch (Exception e)
        {
            // If opening or attaching fails, whatever was opened is released and mCamera stays
            // null, so scanning simply does not start.
            closeCamera();
            return;
        }
        int kRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Turns the sensor image to the screen: rotation 0 gives (450-0)%360 = 90, rotation 1
        // gives 360%360 = 0, rotation 2 gives 270 and rotation 3 gives 180.
        mCamera.setDisplayOrientation((450 - kRotation * 90) % 360);
        Camera.Parameters kParameters = mCamera.getParameters();
        if (kParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
        {
            kParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(kParameters);
        }
        mCamera.startPreview();
        // Starts the frame loop: only one frame is delivered, and onPreviewFrame asks for the
        // next.
        mCamera.setOneShotPreviewCallback(this);
    }

    private void closeCamera()
    {
        if (null == mCamera)
        {
            return;
        }
        // Drops any pending frame request before the camera is released.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // A released camera has its torch off, so the torch view is unselected to match.
        mTorchView.setSelected(false);
    }

    private void switchTorch()
    {
        if (null == mCamera)
        {
            return;
        }
        Camera.Parameters kParameters = mCamera.getParameters();
        // A null list means the camera has no flash modes at all; without torch mode the click
        // changes nothing.
        if (null == kParameters.getSupportedFlashModes() || false == kParameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH))
        {
            return;
        }
        // The torch view's selected state is the torch state; it flips only after the new
        // parameters are applied.
        boolean kTorchOn = false == mTorchView.isSelected();
        kParameters.setFlashMode(kTorchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(kParameters);
        mTorchView.setSelected(kTorchOn);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // data is NV21 at the preview size, so the luminance plane is its first width*height
        // bytes.
        Camera.Size kSize = camera.getParameters().getPreviewSize();
        Result kResult = decode(data, kSize.width, kSize.height);
        if (null == kResult)
        {
            // Nothing found: ask for the next frame at once.
            requestFrame();
            return;
        }
        final String kText = kResult.getText();
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                // With no callback set, kStop is false and scanning goes on.
                boolean kStop = null != mOnCaptureCallback && mOnCaptureCallback.onResultCallback(kText);
                if (false == kStop)
                {
                    requestFrame();
                }
                else if (null != mCamera)
                {
                    // Stops frame delivery while the preview keeps running; the mCamera check
                    // covers a camera closed before this runnable ran.
                    mCamera.setOneShotPreviewCallback(null);
                }
            }
        });
    }

    private void requestFrame()
    {
        if (null != mCamera)
        {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    private Result decode(byte[] data, int width, int height)
    {
        // The whole frame is the decode area, not mirrored.
        LuminanceSource kSource = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result kResult = decode(kSource);
        if (null == kResult)
        {
            // Order of attempts: as shown, inverted, rotated, then rotated and inverted; the first
            // text found wins.
            kResult = decode(rotate(kSource));
        }
        return kResult;
    }

    private Result decode(LuminanceSource source)
    {
        Result kResult = decodeBitmap(source);
        if (null == kResult)
        {
            // Inverted luminance lets light codes on dark backgrounds be read.
            kResult = decodeBitmap(source.invert());
        }
        return kResult;
    }

    private Result decodeBitmap(LuminanceSource source)
    {
        try
        {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        }
        catch (ReaderException e)
        {
            return null;
        }
        finally
        {
            // Runs after success and failure alike, so no state from one attempt carries into the
            // next.
            mReader.reset();
        }
    }

    private LuminanceSource rotate(LuminanceSource source)
    {
        byte[] kMatrix = source.getMatrix();
        int kWidth = source.getWidth();
        int kHeight = source.getHeight();
        byte[] kRotated = new byte[kWidth * kHeight];
        for (int y = 0; y < kHeight; y++)
        {
            for (int x = 0; x < kWidth; x++)
            {
                // Quarter turn clockwise: pixel (x, y) goes to row x, column height-1-y. E.g. in a
                // 4x2 source, (0,0) lands at index 0*2+1 = 1, the top right of the 2-wide, 4-tall
                // result.
                kRotated[x * kHeight + (kHeight - 1 - y)] = kMatrix[y * kWidth + x];
            }
        }
        // Width and height swap; the array holds luminance only, width*height bytes.
        return new PlanarYUVLuminanceSource(kRotated, kHeight, kWidth, 0, 0, kHeight, kWidth, false);
    }
}
