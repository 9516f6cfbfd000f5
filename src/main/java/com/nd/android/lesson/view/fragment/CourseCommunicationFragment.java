/*
 * Displays chat messages in a ListView and swaps in error panels, driven by event-bus messages
 * rather than requests of its own. UPDATE_CHAT_LIST passes new messages to the adapter, and
 * DEAL_RECORD_ERROR picks the visible panel from an error code. Tapping the network fail panel
 * posts GET_RECORD_VIDEO_PARAM instead of reloading here. Apart from view references, the only
 * state is what the adapter holds.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.adapter.ChatAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

import java.util.List;

public class CourseCommunicationFragment extends AssistFragment implements View.OnClickListener {
    private ListView listView;
    private ImageView noDataImage;
    private TextView videoFailText;
    private RelativeLayout networkFailLayout;
    private ImageView networkFailImage;
    private TextView loadFailText;
    private TextView retryText;
    private ChatAdapter chatAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_communication;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        listView = (ListView) getView().findViewById(R.id.lv_chat);
        noDataImage = (ImageView) getView().findViewById(R.id.iv_no_data);
        videoFailText = (TextView) getView().findViewById(R.id.tv_video_connect_fail);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailText = (TextView) getView().findViewById(R.id.tv_load_fail);
        retryText = (TextView) getView().findViewById(R.id.tv_load_fail_retry);
        networkFailImage = (ImageView) getView().findViewById(R.id.iv_network_connet_fail);

        // The fail layout's text colours are set for this screen, and noDataImage starts hidden so
        // only the list shows until an error event arrives.
        loadFailText.setTextColor(getResources().getColor(R.color.gray_38));
        retryText.setTextColor(getResources().getColor(R.color.gray_16));
        noDataImage.setVisibility(View.GONE);
        networkFailLayout.setOnClickListener(this);

        chatAdapter = new ChatAdapter(getActivity());
        listView.setAdapter(chatAdapter);
    }

    @ReceiveEvents(name = "UPDATE_CHAT_LIST")
    private void updateChatList(List<ChatMsg> chatMsgs) {
        if (chatMsgs != null) {
            // A null list is ignored, leaving the previous messages on screen.
            chatAdapter.replaceMessages(chatMsgs);
            chatAdapter.notifyDataSetChanged();
            //自动跳转到聊天列表最后一行
            if (chatAdapter.getCount() > 1) {
                // With one message or none, the list already shows its only row, so no jump is
                // made.
                listView.setSelection(chatAdapter.getCount() - 1);
            }
        }
    }

    @ReceiveEvents(name = "DEAL_RECORD_ERROR")
    private void dealRecordError(int errorCode) {
        // Codes 0 and 1 both show the fail panel and differ only in icon and text. Code 2 shows
        // the no-video image and text but does not change networkFailLayout. Any other value
        // restores the list and hides every error view.
        switch (errorCode) {
            case 0: //无网络
                listView.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                videoFailText.setVisibility(View.GONE);
                networkFailImage.setImageResource(R.drawable.icon_network_connet_fail);
                loadFailText.setText(getString(R.string.no_network));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            case 1: //数据加载处理失败
                listView.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.VISIBLE);
                videoFailText.setVisibility(View.GONE);
                networkFailImage.setImageResource(R.drawable.icon_load_fail);
                loadFailText.setText(getString(R.string.data_load_fail));
                retryText.setText(getString(R.string.click_screen_agin));
                break;
            case 2: //录像点播视频不存在
                listView.setVisibility(View.GONE);
                videoFailText.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.ic_no_video_resource);
                break;
            default:
                listView.setVisibility(View.VISIBLE);
                videoFailText.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.GONE);
                noDataImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the network fail panel is wired to this listener; the tap posts
        // GET_RECORD_VIDEO_PARAM with no payload, and this fragment does no reload itself.
        if (R.id.rl_network_connet_fail == v.getId()) {
            EventBus.post("GET_RECORD_VIDEO_PARAM");
        }
    }
}
