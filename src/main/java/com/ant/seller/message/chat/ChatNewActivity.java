/*
 * Hosts a single-chat ChatFragment in a container layout. onCreate reads user, company, buyer and
 * store values from the launching intent into fields, then copies them into the fragment's
 * arguments and adds the fragment. Back presses go to the fragment first.
 */
package com.ant.seller.message.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.util.StatusUtils;
import com.hyphenate.easeui.EaseConstant;

public class ChatNewActivity extends AppCompatActivity {
    @BindView(R.id.container)
    LinearLayout container;
    private ChatFragment chatFragment;
    private String userimage;
    private String username;
    private String suid;
    private String companyname;
    private String companyimage;
    private String storeId;
    private String name;
    private String buyername;
    private String buyerimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        StatusUtils.setStatusBar(this);
        ButterKnife.bind(this);
        // getIntentData must run before initView, because initView copies these fields into the
        // fragment arguments; in the other order they would all be null.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // Requires the launching intent to carry extras; getExtras returns null otherwise, and the
        // reads below would throw. Keys with no value yield null strings.
        Bundle bundle = getIntent().getExtras();
        userimage = bundle.getString("userimage");
        username = bundle.getString("username");
        suid = bundle.getString("suid");
        companyname = bundle.getString("cn");
        companyimage = bundle.getString("ci");
        buyername = bundle.getString("buyername");
        buyerimage = bundle.getString("buyerimage");
        storeId = bundle.getString("storeid");
        // The "userId" extra is kept in the field name and passed on unchanged under the same
        // "userId" key.
        name = bundle.getString("userId");
    }

    private void initView() {
        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        // The chat type is always single chat. Status 2 and the other values are passed through
        // for the fragment to read.
        args.putInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        args.putString("userId", name);
        args.putInt("status", 2);
        args.putString("userimage", userimage);
        args.putString("username", username);
        args.putString("suid", suid);
        args.putString("cn", companyname);
        args.putString("ci", companyimage);
        args.putString("buyername", buyername);
        args.putString("buyerimage", buyerimage);
        args.putString("storeid", storeId);
        chatFragment.setArguments(args);
        // Adds the fragment, rather than replacing one, into R.id.container; commit schedules this
        // asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first; the activity then finishes either way.
        chatFragment.onBackPressed();
        finish();
    }

}
