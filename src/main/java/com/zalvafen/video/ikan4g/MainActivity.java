package com.zalvafen.video.ikan4g;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.ikan4g.asynctasks.ChannelNewLeftTask;
import com.zalvafen.video.ikan4g.asynctasks.ChannelNewRightTask;
import com.zalvafen.video.ikan4g.asynctasks.GetChannelListTask;
import com.zalvafen.video.ikan4g.beans.RecommendChildren;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.ChannelPullDownList;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataChildrenStaticEntity;
import com.zalvafen.video.ikan4g.fragment.BaseFragment;
import com.zalvafen.video.ikan4g.fragment.update.AreacodeFreeNewFragment;
import com.zalvafen.video.ikan4g.fragment.update.AreacodeStockNewFragment;
import com.zalvafen.video.ikan4g.fragment.view.My120View;
import com.zalvafen.video.ikan4g.fragment.view.My189View;
import com.zalvafen.video.ikan4g.fragment.view.My59View;
import com.zalvafen.video.ikan4g.fragment.view.My68View;
import com.zalvafen.video.ikan4g.fragment.view.My6View;
import com.zalvafen.video.ikan4g.fragment.view.MyAreaCode102KVView;
import com.zalvafen.video.ikan4g.fragment.view.MyFreeView;
import com.zalvafen.video.ikan4g.fragment.view.MyKVView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the channels on the left and the picked channel's page on the right. Started with an
 * extra "url" (a list item), it shows only that page.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
    private static final int REQUEST_MODIFY_HEADIMG = 1;

    private static final int REQUEST_PICK_IMAGE = 2;

    private static final int REQUEST_CROP_IMAGE = 3;

    private ImageView avatarImage;

    private ListView channelList;

    private LinearLayout pageView;

    private List<ChannelPullDownList.ChannelPullDown> channels = new ArrayList<ChannelPullDownList.ChannelPullDown>();

    /** The clickType of the item that opened this page, 0 at the start. */
    private int clickType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        avatarImage = (ImageView) findViewById(R.id.main_avatar);
        channelList = (ListView) findViewById(R.id.main_channel_list);
        pageView = (LinearLayout) findViewById(R.id.main_page);
        findViewById(R.id.main_modify_headimg).setOnClickListener(this);
        findViewById(R.id.main_upload_headimg).setOnClickListener(this);

        clickType = getIntent().getIntExtra("clickType", 0);
        String url = getIntent().getStringExtra("url");
        if (url != null)
        {
            channelList.setVisibility(View.GONE);
            loadPage(url);
            return;
        }

        new GetChannelListTask(this).execute();
        new ChannelNewLeftTask(this)
        {
            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                showChannels(result);
            }
        }.execute();
    }

    private void showChannels(String result)
    {
        ChannelPullDownList list = result == null ? null : new Gson().fromJson(result, ChannelPullDownList.class);
        if (list != null && list.getData() != null)
        {
            channels = list.getData();
        }
        List<String> names = new ArrayList<String>();
        for (ChannelPullDownList.ChannelPullDown channel : channels)
        {
            names.add(channel.getName());
        }
        channelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                loadPage(channels.get(position).getUrl());
            }
        });
        if (!channels.isEmpty())
        {
            loadPage(channels.get(0).getUrl());
        }
    }

    private void loadPage(String url)
    {
        new ChannelNewRightTask(this)
        {
            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                showPage(result);
            }
        }.execute(url);
    }

    /** Adds each label of the page as the view or fragment that its type names. */
    private void showPage(String result)
    {
        pageView.removeAllViews();
        if (result == null)
        {
            return;
        }
        List<LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>>> labels = new Gson()
                .fromJson(result, new TypeToken<List<LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>>>>()
                {
                }.getType());
        for (LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>> label : labels)
        {
            String type = label.getType();
            if ("6".equals(type))
            {
                My6View view = new My6View(this);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("59".equals(type))
            {
                My59View view = new My59View(this);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("68".equals(type))
            {
                My68View view = new My68View(this);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("120".equals(type))
            {
                My120View view = new My120View(this);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("189".equals(type))
            {
                My189View view = new My189View(this);
                view.setClickType(clickType);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("free".equals(type))
            {
                MyFreeView view = new MyFreeView(this);
                view.setClickType(clickType);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("kv".equals(type))
            {
                MyKVView view = new MyKVView(this);
                view.setClickType(clickType);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("102kv".equals(type))
            {
                MyAreaCode102KVView view = new MyAreaCode102KVView(this);
                view.setData(label);
                pageView.addView(view);
            }
            else if ("areacode_free".equals(type))
            {
                AreacodeFreeNewFragment fragment = new AreacodeFreeNewFragment();
                fragment.setData(label);
                addFragment(fragment);
            }
            else if ("areacode_stock".equals(type))
            {
                AreacodeStockNewFragment fragment = new AreacodeStockNewFragment();
                fragment.setData(label);
                addFragment(fragment);
            }
        }
    }

    /** A fragment gets a container view of its own on the page. */
    private void addFragment(BaseFragment fragment)
    {
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        pageView.addView(container);
        getFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.main_modify_headimg:
                startActivityForResult(new Intent(this, ModifyHeadimgActivity.class), REQUEST_MODIFY_HEADIMG);
                break;
            case R.id.main_upload_headimg:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
        {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE)
        {
            Intent crop = new Intent(this, ModifyCropActivity.class);
            crop.putExtra("HeadImageUriKey", data.getData());
            startActivityForResult(crop, REQUEST_CROP_IMAGE);
        }
        else if (requestCode == REQUEST_CROP_IMAGE)
        {
            byte[] bytes = data.getByteArrayExtra("HeadIconByteArrayKey");
            avatarImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
