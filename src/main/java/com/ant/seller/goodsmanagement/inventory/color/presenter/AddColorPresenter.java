/*
 * Loads a seller's existing colors and renames one of them over the network, reporting to an
 * AddColorView. Each request shows progress first, and every response or failure hides it again. A
 * response reaches the view only when it is HTTP-successful and has a non-null body; the body's
 * code then picks the outcome. A rename keeps the new name and list position in fields so that its
 * callback can report them back.
 */
package com.ant.seller.goodsmanagement.inventory.color.presenter;

import com.ant.seller.goodsmanagement.inventory.color.model.AddColorModel;
import com.ant.seller.goodsmanagement.inventory.color.view.AddColorView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddColorPresenter {

    private AddColorView view;

    public AddColorPresenter(AddColorView view) {

        this.view = view;
    }

    public void getColor(String suid) {

        // The callback handles codes 200, 400 and 4101; any other code only hides the progress.
        view.showProgress();
        Call<AddColorModel> addColorModelCall = NetClient.getInstance().getAntSellerApi().goodsColor(suid);
        addColorModelCall.enqueue(addColorModelCallBack);

    }

    Callback<AddColorModel> addColorModelCallBack = new Callback<AddColorModel>() {
        @Override
        public void onResponse(Call<AddColorModel> call, Response<AddColorModel> response) {
            view.hindProgress();

            if (response.isSuccessful()) {
                AddColorModel addColorModel = response.body();

                if (addColorModel != null) {

                    if (addColorModel.getCode() == 200) {

                        view.setData(addColorModel.getData());
                    } else if (addColorModel.getCode() == 400) {
                        view.showMsg("还没有，请去设置吧");
                    } else if (addColorModel.getCode() == 4101) {
                        view.showMsg("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<AddColorModel> call, Throwable t) {
            view.hindProgress();

        }
    };

    private int changePosition;
    private String changeColor;

    //修改颜色
    public void changeColor(Map<String, Object> map, String input2, int changePosition) {
        view.showProgress();
        this.changeColor = input2;
        this.changePosition = changePosition;
        Call<NoDataModel> changeColorCall = NetClient.getInstance().getAntSellerApi().changeColor(map);
        changeColorCall.enqueue(changeColorCallBack);
    }

    Callback<NoDataModel> changeColorCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hindProgress();

            if (response.isSuccessful()) {
                NoDataModel addColorModel = response.body();

                if (addColorModel != null) {

                    // Code 4003 is the case where the new name matches a color that already
                    // exists, as the message shown says.
                    if (addColorModel.getCode() == 200) {
                        view.changeColorSuccess(changeColor,changePosition);
                        view.showMsg("修改颜色成功");
                    } else if (addColorModel.getCode() == 400) {
                        view.showMsg("还没有，请去设置吧");
                    } else if (addColorModel.getCode() == 4101) {
                        view.showMsg("参数错误");
                    } else if (addColorModel.getCode() == 4003) {
                        view.showMsg("这个颜色已经存在了");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hindProgress();
            view.showMsg("颜色修改失败，请检查网络重试");

        }
    };


}
