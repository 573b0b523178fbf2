/*
 * Lets the user pick one of six built-in avatars: index 0 is the default and 1 to 5 are the
 * others. onCreate reads the stored index from AvatarPreferences, gives that avatar's view the
 * selected drawable and shows its label from avatarNames. Tapping an avatar stores its index right
 * away and closes with result code 100. The back button also returns 100 but leaves the stored
 * index unchanged.
 */
package com.zalvafen.video.ikan4g;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.utils.AvatarPreferences;

public class ModifyHeadimgActivity extends BaseActivity implements View.OnClickListener
{
    /**标题*/
    private TextView titleText;

    /** 修改后默认用户头像 */
    private ImageView defaultImage;

    // 修改后本地头像1
    private ImageView avatar1Image;

    // 修改后本地头像2
    private ImageView avatar2Image;

    // 修改后本地头像3
    private ImageView avatar3Image;

    // 修改后本地头像4
    private ImageView avatar4Image;
    
    // 修改后本地头像5
    private ImageView avatar5Image;

    /** 返回按钮 */
    private TextView backButton;

    private TextView currentText;

    /**
     * Labels indexed like the views, so position i names the view returned by getAvatarView(i).
     */
    private String[] avatarNames = { "默认头像", "img1", "img2", "img3", "img4", "img5" };

    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_headimg_layout);

        initViews();

        selectedIndex = AvatarPreferences.getAvatarIndex(this);
        // The chosen view's picture is replaced by the selected marker, not overlaid.
        getAvatarView(selectedIndex).setImageResource(R.drawable.headimg_selected);
        currentText.setText(avatarNames[selectedIndex]);
    }

    private void initViews()
    {
        backButton = (TextView) findViewById(R.id.title_back_btn);
        titleText = (TextView) findViewById(R.id.ty_title_tv);
        titleText.setText(getResources().getString(R.string.title_modify_headimg));
        currentText = (TextView) findViewById(R.id.headimg_now);
        defaultImage = (ImageView) findViewById(R.id.headimg_default);
        avatar1Image = (ImageView) findViewById(R.id.headimg_1);
        avatar2Image = (ImageView) findViewById(R.id.headimg_2);
        avatar3Image = (ImageView) findViewById(R.id.headimg_3);
        avatar4Image = (ImageView) findViewById(R.id.headimg_4);
        avatar5Image = (ImageView) findViewById(R.id.headimg_5);

        backButton.setOnClickListener(this);
        currentText.setOnClickListener(this);
        defaultImage.setOnClickListener(this);
        avatar1Image.setOnClickListener(this);
        avatar2Image.setOnClickListener(this);
        avatar3Image.setOnClickListener(this);
        avatar4Image.setOnClickListener(this);
        avatar5Image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back_btn:
                // Back and selection both return result code 100, so the code alone does not tell
                // the caller which one happened.
                setResult(100);
                finish();
                break;
            case R.id.headimg_default:
                selectAvatar(0);
                break;
            case R.id.headimg_1:
                selectAvatar(1);
                break;
            case R.id.headimg_2:
                selectAvatar(2);
                break;
            case R.id.headimg_3:
                selectAvatar(3);
                break;
            case R.id.headimg_4:
                selectAvatar(4);
                break;
            case R.id.headimg_5:
                selectAvatar(5);
                break;
            default:
                break;
        }
    }

    /**
     * The index is saved before finishing, so it is already stored when the caller resumes.
     */
    private void selectAvatar(int index)
    {
        selectedIndex = index;
        AvatarPreferences.setAvatarIndex(this, selectedIndex);
        setResult(100);
        finish();
    }

    /**
     * Maps 0 to 5 onto the six image views; any other index gets the default view.
     */
    private ImageView getAvatarView(int index)
    {
        switch (index)
        {
            case 0:
                return defaultImage;
            case 1:
                return avatar1Image;
            case 2:
                return avatar2Image;
            case 3:
                return avatar3Image;
            case 4:
                return avatar4Image;
            case 5:
                return avatar5Image;
        }

        return defaultImage;
    }
}
