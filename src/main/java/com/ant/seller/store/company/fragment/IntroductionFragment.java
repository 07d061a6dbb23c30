package com.ant.seller.store.company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.PersonalInformationUtils;

/**
 * 公司简介页：显示当前商家的公司名称
 */
public class IntroductionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        TextView tvIntroduction = (TextView) view.findViewById(R.id.tv_introduction);
        // May be null when no seller is stored. The text view then keeps what the layout sets.
        FactoryModel.DataBean seller = PersonalInformationUtils.getUserModelInformationUtils(getContext());
        if (seller != null) {
            // Only the company name is shown on this page.
            tvIntroduction.setText(seller.getCompanyname());
        }
        return view;
    }
}
