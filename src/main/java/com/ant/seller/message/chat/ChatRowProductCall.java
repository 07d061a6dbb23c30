/*
 * A Hyphenate EaseChatRow that shows a product link card for messages marked as product info. The
 * base row calls the hooks below to inflate, bind, set up and refresh the row. A click on the send
 * button goes first to the shared item click listener and falls back to a log line.
 */
package com.ant.seller.message.chat;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.util.LogUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowProductCall extends EaseChatRow {
    ImageView imgProduct;
    TextView tvProductName, send_product, price;

    public ChatRowProductCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The product_link layout is inflated only when the message carries the product-info
        // marker.
        if (ChatFragmentHelper.getInstance().isProductInfo(message)){
            inflater.inflate(R.layout.product_link, this);
        }
    }

    @Override
    protected void onFindViewById() {
        imgProduct = (ImageView) findViewById(R.id.img_product);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        send_product = (TextView) findViewById(R.id.send_product);
        price = (TextView) findViewById(R.id.price);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // Product cards are shown without the sender avatar.
        userAvatarView.setVisibility(GONE);
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        if (ChatFragmentHelper.getInstance().isProductInfo(message)) {
            // The name is read under MESSAGE_ATTR_PRODUCT_NAME; when it is absent, the label keeps
            // its layout text.
            String title = message.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_NAME, null);
            if (title != null) {
                tvProductName.setText(title);
            }
        }

        send_product.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item click listener gets the first chance; the local onBubbleClick runs only
                // when it returns false.
                if (!itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
    }

    @Override
    protected void onBubbleClick() {
        LogUtils.i("onBubbleClick");
    }
}
