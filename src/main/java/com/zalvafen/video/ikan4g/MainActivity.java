/*
 * Shows the channel list on the left and a page built from the chosen channel's JSON on the right.
 * Without a url extra, onCreate starts GetChannelListTask and ChannelNewLeftTask, whose result
 * goes to showChannels, which fills the list and loads the first channel; each loadPage runs
 * ChannelNewRightTask and passes its result to showPage, which turns each label into a view or a
 * fragment. With a url extra the list is hidden and only that page is loaded. A head picture is
 * picked from the gallery, cropped in ModifyCropActivity and shown from the returned bytes.
 */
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
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on the pick and crop
     * codes, so a result for REQUEST_MODIFY_HEADIMG passes through untouched.
     */
    private static final int REQUEST_MODIFY_HEADIMG = 1;

    private static final int REQUEST_PICK_IMAGE = 2;

    private static final int REQUEST_CROP_IMAGE = 3;

    private ImageView avatarImage;

    private ListView channelList;

    private LinearLayout pageView;

    /**
     * Starts empty and is replaced only by a parsed list that has data, so a failed load keeps the
     * previous channels; the click listener reads it at tap time.
     */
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

        // clickType 4 comes with url from RecommendData.dealWithClickType; it is passed on to the
        // 189, free and kv views.
        clickType = getIntent().getIntExtra("clickType", 0);
        String url = getIntent().getStringExtra("url");
        // A page opened for a list item has no channel list: the list is hidden, only its page is
        // loaded, and return skips both channel tasks.
        if (url != null)
        {
            channelList.setVisibility(View.GONE);
            loadPage(url);
            return;
        }

        new GetChannelListTask(this).execute();
        // The anonymous subclass runs showChannels after the task's own onPostExecute has run.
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
        // A null result or a reply without data leaves channels as it was; the list is then drawn
        // from that, which at first is empty.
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
                // position indexes channels, the same list the names were built from.
                loadPage(channels.get(position).getUrl());
            }
        });
        // The first channel's page loads at once; with no channels the page stays blank.
        if (!channels.isEmpty())
        {
            loadPage(channels.get(0).getUrl());
        }
    }

    private void loadPage(String url)
    {
        // Every call starts a new task, and each result clears and redraws the page, so with two
        // loads in flight the last to finish is the one shown.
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

    /** A label of a page, as the page's JSON holds it. */
    private static class PageLabel extends LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>>
    {
    }

    /** Adds each label of the page as the view or fragment that its type names. */
    private void showPage(String result)
    {
        // Cleared first, so a new page replaces the old one, and a null result leaves it blank.
        pageView.removeAllViews();
        if (result == null)
        {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type List<PageLabel>, so Gson builds
        // a PageLabel for each element.
        List<PageLabel> labels = new Gson().fromJson(result, new TypeToken<List<PageLabel>>()
        {
        }.getType());
        for (PageLabel label : labels)
        {
            // Cases match the label's type string exactly; only the 189, free and kv views are
            // given clickType.
            switch (label.getType())
            {
                case "6":
                    My6View my6View = new My6View(this);
                    my6View.setData(label);
                    pageView.addView(my6View);
                    break;
                case "59":
                    My59View my59View = new My59View(this);
                    my59View.setData(label);
                    pageView.addView(my59View);
                    break;
                case "68":
                    My68View my68View = new My68View(this);
                    my68View.setData(label);
                    pageView.addView(my68View);
                    break;
                case "120":
                    My120View my120View = new My120View(this);
                    my120View.setData(label);
                    pageView.addView(my120View);
                    break;
                case "189":
                    My189View my189View = new My189View(this);
                    my189View.setClickType(clickType);
                    my189View.setData(label);
                    pageView.addView(my189View);
                    break;
                case "free":
                    MyFreeView freeView = new MyFreeView(this);
                    freeView.setClickType(clickType);
                    freeView.setData(label);
                    pageView.addView(freeView);
                    break;
                case "kv":
                    MyKVView kvView = new MyKVView(this);
                    kvView.setClickType(clickType);
                    kvView.setData(label);
                    pageView.addView(kvView);
                    break;
                case "102kv":
                    MyAreaCode102KVView areaCodeKVView = new MyAreaCode102KVView(this);
                    areaCodeKVView.setData(label);
                    pageView.addView(areaCodeKVView);
                    break;
                case "areacode_free":
                    AreacodeFreeNewFragment freeFragment = new AreacodeFreeNewFragment();
                    freeFragment.setData(label);
                    addFragment(freeFragment);
                    break;
                case "areacode_stock":
                    AreacodeStockNewFragment stockFragment = new AreacodeStockNewFragment();
                    stockFragment.setData(label);
                    addFragment(stockFragment);
                    break;
                // Any other type adds nothing to the page.
                default:
                    break;
            }
        }
    }

    /** A fragment gets a container view of its own on the page. */
    private void addFragment(BaseFragment fragment)
    {
        // generateViewId gives each container a unique id, and the container is added to pageView
        // before the transaction so the fragment has a view to go into.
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
        // A cancelled pick or crop, or one with no data, does nothing.
        if (resultCode != RESULT_OK || data == null)
        {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE)
        {
            // The picked image's URI goes to ModifyCropActivity under HeadImageUriKey; its result
            // comes back under REQUEST_CROP_IMAGE.
            Intent crop = new Intent(this, ModifyCropActivity.class);
            crop.putExtra("HeadImageUriKey", data.getData());
            startActivityForResult(crop, REQUEST_CROP_IMAGE);
        }
        else if (requestCode == REQUEST_CROP_IMAGE)
        {
            // The crop returns the picture as bytes under HeadIconByteArrayKey, which are decoded
            // and shown in avatarImage.
            byte[] bytes = data.getByteArrayExtra("HeadIconByteArrayKey");
            avatarImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
