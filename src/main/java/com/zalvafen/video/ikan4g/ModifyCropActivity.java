/*
 * Lets the user choose part of an image and upload it as their avatar. onCreate finds the views,
 * reads the screen size and then loads the image named in the intent extras: a content Uri, plus
 * an optional file path. The image is downsampled for the screen and rotated by its EXIF
 * orientation. Images 320 pixels or smaller on either side are shown as they are. Larger ones go
 * into the CropImageView with a cropper that can post messages 2000 and 2001 to uiHandler. On
 * submit the bitmap is Base64-encoded and uploaded, and on success its raw bytes go back to the
 * caller under HeadIconByteArrayKey with RESULT_OK.
 */
package com.zalvafen.video.ikan4g;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.crop.CropImageView;
import com.zalvafen.request.RequestCallback;
import com.zalvafen.request.upload.Base64Encoder;
import com.zalvafen.request.upload.ImageUploader;
import com.zalvafen.video.ikan4g.beans.AvatarEntity;
import com.zalvafen.video.ikan4g.beans.Response;
import com.zalvafen.video.ikan4g.utils.FileNameUtils;
import com.zalvafen.video.ikan4g.utils.ImageUtils;
import com.zalvafen.view.LoadingDialog;

import java.io.InputStream;

/**
 *个人中心-上传头像-修改头像截取窗口
 */
public class ModifyCropActivity extends BaseActivity implements View.OnClickListener
{
    /**标题*/
    private TextView titleText;

    /** 返回按钮 */
    private TextView titleBackButton;

    /** 截取框 */
    private CropImageView cropView;

    /** 截取结果显示 */
    private ImageView resultImage;

    /** 上传头像 */
    private Button submitButton;

    /** 取消上传 */
    private Button cancelButton;

    /** 截取图裁剪器 */
    private com.android.crop.a cropper;

    /** 截取文字提示 */
    private TextView messageText;

    /** 截取图片源（整图） */
    private Bitmap sourceBitmap;

    /** 截取的图片名称 */
    private String imageName = "image_name_default.jpg";

    /**
     * Display width in pixels, set by readScreenSize and used by loadImage to choose the sample
     * size; it stays zero until readScreenSize runs.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Spinner added over the layout by initProgressBar; uiHandler shows and hides it.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_headimg_cropper_activity);

        initViews();
        // Must run before setupCropView, because loadImage compares the image size with these
        // screen dimensions and divides by them.
        readScreenSize();
        setupCropView();
        initProgressBar();

        bindClickListeners();
    }
    
    /**
     * config发生变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only delegates to the base class; no views or bitmaps are rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    private void initViews()
    {
        titleBackButton = (TextView) findViewById(R.id.title_back_btn);
        titleText = (TextView) findViewById(R.id.ty_title_tv);
        titleText.setText(getResources().getString(R.string.title_modify_headimg));
        submitButton = (Button) findViewById(R.id.bt_headimg_submit);
        cancelButton = (Button) findViewById(R.id.bt_headimg_cancel);
        messageText = (TextView) findViewById(R.id.tv_headimg_message);
        resultImage = (ImageView) findViewById(R.id.iv_headimg_result);
        cropView = (CropImageView) findViewById(R.id.iv_headimg_crop);
    }

    /** 读取屏幕大小 */
    private void readScreenSize()
    {
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels and heightPixels reflect the display in its current orientation.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /** 加载图片 */
    private boolean loadImage()
    {
        // Stays true only when the image is larger than 320 on both sides and the decode succeeds;
        // setupCropView uses false to show the image without the crop view.
        boolean loadResult = true;
        try
        {
            Bundle data = getIntent().getExtras();
            // The Uri extra is required, since both decodes open it. The path extra is optional
            // and is looked up through MediaStore when absent; a missing extras Bundle throws and
            // is caught below as a failed load.
            Uri imageUri = (Uri) data.getParcelable("HeadImageUriKey");
            String imagePath = getIntent().getStringExtra("HeadImagePathKey");

            if (imagePath == null)
            {
                imagePath = getImagePath(imageUri);
            }

            // A null path throws inside setImageName, which makes the whole load fail.
            setImageName(imagePath);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, so no pixel
            // memory is allocated.
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream boundsStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(boundsStream, null, opts);
            boundsStream.close();

            int imageWidth = opts.outWidth;
            int imageHeight = opts.outHeight;

            // Small images load at full size and return false. For example, 300x800 takes this
            // branch because 300 <= 320.
            if (imageWidth <= 320 || imageHeight <= 320)
            {
                opts.inSampleSize = 1;
                loadResult = false;
            }
            else if (imageWidth > screenWidth && imageHeight > screenHeight)
            {
                // The ratios are truncating integer divisions. A 2160x3840 image on a 1080x1920
                // screen gives wr=2 and hr=2, so it samples by 2. A 1500x2000 image on the same
                // screen gives 1 and 1, so it decodes at full size.
                int wr = imageWidth / screenWidth;
                int hr = imageHeight / screenHeight;
                opts.inSampleSize = Math.max(wr, hr);
            }
            else
            {
                opts.inSampleSize = 1;
            }

            opts.inJustDecodeBounds = false;

            // A fresh stream is opened because the bounds pass already consumed and closed the
            // first one.
            InputStream imageStream = getContentResolver().openInputStream(imageUri);
            Bitmap bit = BitmapFactory.decodeStream(imageStream, null, opts);
            imageStream.close();
            // The rotation is read from the file path rather than the Uri. Any exception there,
            // like a failed decode, leaves sourceBitmap null.
            int rotate = readExifRotation(imagePath);
            sourceBitmap = rotateBitmap(rotate, bit);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sourceBitmap = null;
            loadResult = false;
        }
        return loadResult;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including a
     * missing tag (read as ORIENTATION_NORMAL) and the mirrored orientations, gives 0.
     */
    private int readExifRotation(String imagePath) throws Exception
    {
        int rotate = 0;
        ExifInterface exif = new ExifInterface(imagePath);
        int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (result)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }

        return rotate;
    }

    /**
     * Builds the new bitmap from the whole source through a rotation Matrix, with filtering on. A
     * null bitmap throws here, and loadImage catches that as a failed load.
     */
    private Bitmap rotateBitmap(int rotate, Bitmap bitmap)
    {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

    }

    /**
     * Resolves a content Uri to a file path from the DATA column of the first MediaStore row. A
     * null cursor or an empty result throws, and loadImage reports that as failure.
     */
    private String getImagePath(Uri imageUri) throws Exception
    {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = this.managedQuery(imageUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String picturePath = cursor.getString(index);
        cursor.close();
        return picturePath;
    }

    /**
     * Takes the last '/'-separated segment as the upload name, so /sdcard/DCIM/a.jpg gives a.jpg.
     * A name that is empty or that FileNameUtils.isValidName rejects keeps the current imageName.
     */
    private void setImageName(String imagePath) throws Exception
    {
        String[] fullName = imagePath.split("/");
        String name = fullName[fullName.length - 1];
        if (name == null || "".equals(name) || !FileNameUtils.isValidName(name))
        {
            return;
        }

        this.imageName = name;
    }

    /** 初始化图片和截取框 */
    private void setupCropView()
    {
        boolean loadImage = loadImage();
        // A null sourceBitmap means loading threw, so the activity closes. Otherwise loadImage's
        // result chooses between the plain preview and the crop view.
        if (sourceBitmap == null)
        {
            Toast.makeText(this, "没有找到图片,请稍后重试", Toast.LENGTH_LONG).show();
            finish();
        }
        else
        {
            // Small images are shown in resultImage with messageText, and cropper stays null, so
            // uploadAvatar sends sourceBitmap unchanged.
            if (!loadImage)
            {
                messageText.setVisibility(View.VISIBLE);
                resultImage.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                resultImage.setImageBitmap(sourceBitmap);
            }
            else
            {
                messageText.setVisibility(View.GONE);
                resultImage.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);

                cropView.a();
                cropView.setImageBitmap(sourceBitmap);
                cropView.setImageBitmapResetBase(sourceBitmap, true);

                // cropper is created only on this branch; when it is non-null, uploadAvatar sends
                // cropper.a(320, 320) instead of sourceBitmap.
                cropper = new com.android.crop.a(this, cropView,uiHandler);
                cropper.a(320);
                cropper.a(sourceBitmap);
            }
        }
    }

    private void initProgressBar()
    {
        // A ProgressBar built from a Context alone is an indeterminate spinner; it is centred over
        // the existing content and starts hidden.
        progressBar = new ProgressBar(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(progressBar, layoutParams);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * What 2000 shows the progress bar and 2001 hides it; other codes are ignored. The Handler is
     * created with the activity on its thread, so it may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler()
    {

        @Override
		public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 2000:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2001:
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops this activity's reference to the full image and requests a collection.
        if (sourceBitmap != null)
        {
            sourceBitmap = null;
            System.gc();
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes without calling setResult, so the caller gets RESULT_CANCELED; other keys
		// go to the base class.
		boolean result = true;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		
		return result;
	}

    private void bindClickListeners()
    {
        titleBackButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Back and cancel both close with no result; only submit starts the upload.
        switch (v.getId())
        {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.bt_headimg_cancel:
                finish();
                break;
            case R.id.bt_headimg_submit:
                uploadAvatar();
                break;
        }
    }

    private void uploadAvatar()
    {
        // Small images upload sourceBitmap as it is. The same byte array that is encoded here is
        // kept by the callback for the result intent.
        Bitmap imageBitmap = cropper != null ? cropper.a(320, 320) :sourceBitmap;
        byte[] datas = ImageUtils.bitmapToBytes(imageBitmap);
        String imageBase64 = Base64Encoder.encode(datas);

        ImageUploader uploader = new ImageUploader();
        // imageName is the file's own name when it is valid, otherwise the default.
        uploader.upload(imageName, imageBase64, new AvatarUploadCallback<AvatarEntity>(datas));
    }

    /**
     * Shows the loading dialog when it is constructed, before the request starts. Both the success
     * and failure callbacks dismiss the dialog and finish the activity.
     */
    private class AvatarUploadCallback<T> implements RequestCallback<T>
    {
        private byte[] imageBytes;

        public AvatarUploadCallback(byte[] bytes)
        {
            showLoadingDialog();
            imageBytes = bytes;
        }

        @Override
        public void onPreRequest(int status)
        {
        }

        @Override
        public void onRequestSuccess(int status, T data)
        {
            dismissLoadingDialog();
            // A null body or one that is not an AvatarEntity shows the failure toast. A code other
            // than 0 closes with no toast and no result.
            if (data == null || !(data instanceof AvatarEntity))
            {
                Toast.makeText(ModifyCropActivity.this, "修改头像失败", Toast.LENGTH_LONG).show();
            }
            else if (((AvatarEntity) data).getCode() == 0)
            {
                Toast.makeText(ModifyCropActivity.this, "修改头像成功", Toast.LENGTH_LONG).show();

                Intent intent = new Intent();
                // The caller receives exactly the bytes that were encoded and uploaded.
                intent.putExtra("HeadIconByteArrayKey", imageBytes);
                setResult(RESULT_OK, intent);
            }
            finish();
        }

        @Override
        public void onAfterRequest(int status, T data)
        {
        }

        @Override
        public void onRequestFail(int status, Response response)
        {
            Toast.makeText(ModifyCropActivity.this, "修改头像失败", Toast.LENGTH_LONG).show();
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void onRequestCancel(int status)
        {
            
        }
    }

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    private void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = LoadingDialog.create(ModifyCropActivity.this, "", getString(R.string.headimage_changing),
                    false);
        }

        loadingDialog.show();
    }

    private void dismissLoadingDialog()
    {
        // Cancels only while showing, so repeated calls have no further effect.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
    }
}
