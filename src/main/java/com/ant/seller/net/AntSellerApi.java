/*
 * Declares the Retrofit endpoints of the seller backend, each returning a Call that callers
 * enqueue; presenters obtain an instance through NetClient.getInstance().getAntSellerApi(). Most
 * endpoints are form-encoded POSTs whose arguments become form fields, either one per @Field
 * parameter or every entry of a @FieldMap. A few are GETs: getVersion sends type as a URL query
 * parameter, and the rest carry no parameters. friendUp is the only multipart request. Responses
 * deserialize into per-feature model classes, into NoDataModel or MsgModel, or into BaseDataMold,
 * which is sometimes parameterized with a list item type.
 */
package com.ant.seller.net;

import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.active.model.ActiveDetailModel;
import com.ant.seller.active.model.ActiveModel;
import com.ant.seller.address.model.AddressModel;
import com.ant.seller.banner.BannerModel;
import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.fastsend.send.express.model.ExpressModel;
import com.ant.seller.fastsend.send.model.QueryModel;
import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.model.FundDetailModel;
import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.PromiseModel;
import com.ant.seller.fundmanage.model.RealNameModel;
import com.ant.seller.fundmanage.model.VipModel;
import com.ant.seller.fundmanage.model.VipResultModel;
import com.ant.seller.fundmanage.model.WithDrawModel;
import com.ant.seller.goodsmanagement.hit_goods.model.Goods;
import com.ant.seller.goodsmanagement.hit_goods.model.GoodsFare;
import com.ant.seller.goodsmanagement.inventory.color.model.AddColorModel;
import com.ant.seller.goodsmanagement.inventory.color.model.ColorGoods;
import com.ant.seller.goodsmanagement.inventory.size.model.AllSizeModel;
import com.ant.seller.goodsmanagement.inventory.size.model.SizeGoodsModel;
import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;
import com.ant.seller.goodsmanagement.sell_product.model.GoodsManagmentModel;
import com.ant.seller.goodsmanagement.type.model.TypeModel;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.message.model.ChatRuleModel;
import com.ant.seller.message.model.MessageCountModel;
import com.ant.seller.message.model.MessageModel;
import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.moment_detail.model.ZanModel;
import com.ant.seller.moments.productdetail.model.FriendCircleCommentModel;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.orderdetail.express.model.LookupExpressModel;
import com.ant.seller.points.model.PointsModel;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.register.model.CodeModel;
import com.ant.seller.register.model.IndustrialModel;
import com.ant.seller.register.model.RegistModel;
import com.ant.seller.register.sort.model.SortModel;
import com.ant.seller.setting.model.CompanyTypeModel;
import com.ant.seller.setting.model.EditStoreModel;
import com.ant.seller.setting.model.IndustryModel;
import com.ant.seller.setting.model.LogoModel;
import com.ant.seller.setting.model.OperateModeModel;
import com.ant.seller.setting.model.StoreEditModel;
import com.ant.seller.version.VersionModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface AntSellerApi {

    // 获取分类数据
    @FormUrlEncoded
    @POST("store_gc/sgc")
    Call<BaseDataMold<SecondSortModel>> getAllOrderSort(@Field("store_id") String store_id,
                                                        @Field("sgc_pid") String sgc_pid);

    //获取可接单类型数据
    @FormUrlEncoded
    @POST("store_good/suser_intention")
    Call<TypeModel> getTypeData(@Field("suid") String suid);

    //登录
    @FormUrlEncoded
    @POST("loginsell/login")
    Call<FactoryModel> login(@FieldMap Map<String,Object> params);

    //注册
    @FormUrlEncoded
    @POST("loginsell/register")
    Call<RegistModel> register(@FieldMap Map<String,Object> params);

    //发送验证码
    @FormUrlEncoded
    @POST("loginsell/sendsms")
    Call<CodeModel> sendSms(@Field("username") String mobile);

    //发送验证码
    @FormUrlEncoded
    @POST("loginsell/sendsmsPwd")
    Call<CodeModel> sendSmsPwd(@Field("mobile") String mobile);

    //认证
    @FormUrlEncoded
    @POST("loginsell/ren")
    Call<NoDataModel> factoryIdentify(@FieldMap Map<String,Object> params);

    //上传商品
    @FormUrlEncoded
    @POST("store_good/good_release")
    Call<NoDataModel> releaseGood(@FieldMap Map<String,Object> params);

    //忘记密码
    @FormUrlEncoded
    @POST("loginsell/changePwd")
    Call<NoDataModel> forgetPwd(@FieldMap Map<String,Object> params);

    //获取行业
    @GET("loginsell/industrial")
    Call<IndustrialModel> getIndustrialList();

    //获取商品分类
    @GET("loginsell/goodclass")
    Call<SortModel> sortWangting();

    //获取全部分类
    @FormUrlEncoded
    @POST("store_gc/sgc_initial")
    Call<CustomSortModel> getAllSort(@Field("store_id") String store_id);

    //获取分类下的商品
    @FormUrlEncoded
    @POST("store_gc/good_list_sgc")
    Call<BaseDataMold<SortProductModel>> getSortProduct(@FieldMap Map<String,Object> params);

    //删除分类下的商品
    @FormUrlEncoded
    @POST("store_gc/sgc_remove")
    Call<NoDataModel> removeProduct(@FieldMap Map<String,String> params);

    //删除分类
    @FormUrlEncoded
    @POST("store_gc/del_sgc")
    Call<NoDataModel> deleteSort(@FieldMap Map<String,String> params);

    // 新增分类
    @FormUrlEncoded
    @POST("store_gc/mk_sgc")
    Call<NoDataModel> addSort(@FieldMap Map<String,String> params);

    // 修改分类名称
    @FormUrlEncoded
    @POST("store_gc/ch_sgc_name")
    Call<NoDataModel> changeSortName(@FieldMap Map<String,String> params);

    // 修改分类排序
    @FormUrlEncoded
    @POST("store_gc/ch_sgc_sort")
    Call<NoDataModel> changeSortOrder(@Field("sgc_id") String sgc_id);

    //获取行业
    @GET("store/industry_list")
    Call<IndustryModel> getIndustryList();

    //获取经营模式
    @GET("store/bus_list")
    Call<OperateModeModel> getModeList();

    //获取公司类型
    @GET("store/comp_list")
    Call<CompanyTypeModel> getTypeList();

    //修改LOGO
    @FormUrlEncoded
    @POST("store/store_logo")
    Call<LogoModel> changeLogo(@Field("store_id") String store_id,@Field("logo") String logo);

    //修改店铺信息
    @FormUrlEncoded
    @POST("store/store_site")
    Call<EditStoreModel> editStore(@FieldMap Map<String,String> params);

    /**
     * Posts store_id and suid as two form fields to store/store_site_view and parses the reply
     * into StoreEditModel. Unlike editStore above, which sends any map to store/store_site, this
     * signature fixes the set of fields. With Retrofit form encoding, store_id=12 and suid=7
     * produce the request body store_id=12&suid=7.
     */
    @FormUrlEncoded
    @POST("store/store_site_view")
    Call<StoreEditModel> getStoreEdit(@Field("store_id") String store_id,@Field("suid") String suid);

    //获取商品列表
    @FormUrlEncoded
    @POST("store_good/getgoodlist")
    Call<GoodsManagmentModel> getGoodsList(@FieldMap Map<String,Object> params);

    //获取商品可发布颜色
    @FormUrlEncoded
    @POST("store_good/good_color")
    Call<AddColorModel> goodsColor(@Field("suid") String suid);

    //获取全部尺寸
    @FormUrlEncoded
    @POST("store_good/good_size")
    Call<AllSizeModel> getAllSize(@Field("suid") String suid);

    //添加颜色
    @FormUrlEncoded
    @POST("store_good/good_color_add")
    Call<ColorGoods> addColor(@FieldMap Map<String,Object> params);

    //添加尺码
    @FormUrlEncoded
    @POST("store_good/good_size_add")
    Call<SizeGoodsModel> addSize(@FieldMap Map<String,Object> params);

    //更改颜色
    @FormUrlEncoded
    @POST("store_good/good_color_ch")
    Call<NoDataModel> changeColor(@FieldMap Map<String,Object> params);

    //更改尺码
    @FormUrlEncoded
    @POST("store_good/good_size_ch")
    Call<NoDataModel> changeSize(@FieldMap Map<String,Object> params);

    //修改订单价格
    @FormUrlEncoded
    @POST("S_orders/up_border_price")
    Call<MsgModel> changePrice(@FieldMap Map<String,Object> params);

    //获取发布商品信息
    @FormUrlEncoded
    @POST("store_good/release_goods")
    Call<Goods> getReleaseGoods(@Field("suid") String suid, @Field("store_id") String store_id, @Field("good_id") String good_id);

    //删除商品
    @FormUrlEncoded
    @POST("store_good/del_good")
    Call<NoDataModel> deletGoods(@Field("good_id") String good_id);

    //下架商品
    @FormUrlEncoded
    @POST("store_good/off_good")
    Call<NoDataModel> off_good(@Field("good_id") String good_id);

    //上架商品
    @FormUrlEncoded
    @POST("store_good/up_good")
    Call<NoDataModel> up_good(@Field("good_id") String good_id);

    //获取拼单规则
    @FormUrlEncoded
    @POST("store_fickle/getfickle")
    Call<MixSettingModel> getfickle(@Field("store_id") String store_id);

    //更改拼单规则
    @FormUrlEncoded
    @POST("store_fickle/setfickle")
    Call<NoDataModel> setfickle(@FieldMap Map<String,Object> params);

    //修改密码
    @FormUrlEncoded
    @POST("orders/pwd_ch")
    Call<NoDataModel> change_pwd(@FieldMap Map<String,String> params);

    //更改手机号
    @FormUrlEncoded
    @POST("orders/phone_ch")
    Call<NoDataModel> change_phone(@FieldMap Map<String,String> params);
    //查询快递信息
    @FormUrlEncoded
    @POST("query")
    Call<QueryModel> query(@Field("type") String type, @Field("postid") String postid);

    //发货
    @FormUrlEncoded
    @POST("orders/send_order")
    Call<BaseDataMold> sendProduct(@FieldMap Map<String,Object> params);

    //获取消息数量
    @FormUrlEncoded
    @POST("msg/msg_initial")
    Call<MessageCountModel> getMsgInitial(@Field("uid")String uid,@Field("uid_type") String uid_type);

    //消息列表
    @FormUrlEncoded
    @POST("msg/msg_list")
    Call<BaseDataMold<MessageModel>> getMessageList(@FieldMap Map<String,String> params);

    //快递公司列表
    @GET("orders/express_list")
    Call<ExpressModel> getExpressList();

    //已读消息
    @FormUrlEncoded
    @POST("msg/msg_read")
    Call<NoDataModel> readMessage(@Field("msg_id")String msg_id);

    //全部已读消息
    @FormUrlEncoded
    @POST("msg/msg_read_all")
    Call<NoDataModel> readAllMessage(@Field("uid")String uid,@Field("uid_type") String uid_type);

    //关注店铺
    @FormUrlEncoded
    @POST("friend/store_follow")
    Call<BaseDataMold> storeFollow(@FieldMap Map<String,Object> params);

    //圈子
    @FormUrlEncoded
    @POST("friend/friend_more")
    Call<BaseDataMold> storeData(@Field("suid") String suid);

    //圈子
    @FormUrlEncoded
    @POST("friend/friend_list")
    Call<FriendCircleModel> friendList(@FieldMap Map<String,Object> params);

    //发布圈子
    @Multipart
    @POST("friend/friend_up")
    Call<BaseDataMold> friendUp(@PartMap Map<String,RequestBody> params, @Part MultipartBody.Part file);

    //删除圈子
    @FormUrlEncoded
    @POST("friend/friend_del")
    Call<BaseDataMold> friendDel(@Field("friends_id") String friends_id);

    //回复圈子
    @FormUrlEncoded
    @POST("friend/friend_comment")
    Call<NoDataModel> friendComment(@FieldMap Map<String,Object> params);

    //点赞圈子
    @FormUrlEncoded
    @POST("friend/friend_zan")
    Call<ZanModel> friendZan(@FieldMap Map<String,Object> params);

    //获取评论列表
    @FormUrlEncoded
    @POST("friend/friend_comment_list")
    Call<FriendCircleCommentModel> friendCommentList(@Field("friends_id") String friends_id);

    //获取活动列表
    @FormUrlEncoded
    @POST("orders/activity_list")
    Call<BaseDataMold<ActiveModel>> getActiveList(@FieldMap Map<String,String> params);

    //获取活动详情
    @FormUrlEncoded
    @POST("orders/activity_view")
    Call<ActiveDetailModel> getActiveDetail(@FieldMap Map<String,String> params);

    //参与活动
    @FormUrlEncoded
    @POST("orders/activity_up")
    Call<NoDataModel> activeUp(@FieldMap Map<String,String> params);

    //查询物流
    @FormUrlEncoded
    @POST("S_orders/order_logistics")
    Call<LookupExpressModel> logistics(@Field("ordernumber") String ordernumber);

    //获取订单列表
    @FormUrlEncoded
    @POST("S_orders/get_border_list")
    Call<ToPayModel> getborderList(@FieldMap Map<String,Object> params);

    //获取退款数据
    @FormUrlEncoded
    @POST("S_orders/border_refund_list")
    Call<WitnDrawModel> getRefundList(@FieldMap Map<String,Object> params);

    //同意退款
    @FormUrlEncoded
    @POST("S_orders/agree_order_refund")
    Call<MsgModel> agreeRefund(@FieldMap Map<String,Object> params);

    //拒绝退款
    @FormUrlEncoded
    @POST("S_orders/refuse_order_refund")
    Call<MsgModel> disagreeRefund(@FieldMap Map<String,Object> params);

    //确认退款
    @FormUrlEncoded
    @POST("S_orders/sucgds_order_refund")
    Call<MsgModel> sureOrderRefund(@FieldMap Map<String,Object> params);

    //关闭订单
    @FormUrlEncoded
    @POST("S_orders/order_canceled")
    Call<MsgModel> closeOrder(@Field("suid") String suid,@Field("ordernumber") String ordernumber);

    //获取轮播图
    @FormUrlEncoded
    @POST("Homemodular/carousel")
    Call<BaseDataMold<BannerModel>> getBanner(@Field("modular") String modular);

    //获取运费
    @FormUrlEncoded
    @POST("store_good/good_fare")
    Call<GoodsFare> getFare(@Field("store_id") String store_id);

    //获取用户积分
    @FormUrlEncoded
    @POST("orders/integral")
    Call<PointsModel> getMyPoints(@Field("uid")String uid, @Field("uid_type") String uid_type);

    //获取版本信息
    @GET("orders/app_version")
    Call<VersionModel> getVersion(@Query("type") String type);

    //获取会员信息
    @FormUrlEncoded
    @POST("capital/vip_view")
    Call<VipModel> getVipInfo(@Field("uid") String suid);

    //提额
    @FormUrlEncoded
    @POST("capital/vip_buy")
    Call<PayResultModel> buyVip(@FieldMap  Map<String,String> params);

    //实名
    @FormUrlEncoded
    @POST("capital/realname_s")
    Call<RealNameModel> getRealName(@Field("suid") String suid);

    //充值
    @FormUrlEncoded
    @POST("capital/credit_up")
    Call<PayResultModel> recharge(@FieldMap  Map<String,String> params);

    //获取资金信息
    @FormUrlEncoded
    @POST("capital/capital_initial")
    Call<FundModel> getFundInitial(@FieldMap  Map<String,String> params);

    //提取保证金
    @FormUrlEncoded
    @POST("capital/believe_close")
    Call<PromiseModel> freePromise(@Field("suid") String suid, @Field("unique") String unique);

    //缴纳保证金
    @FormUrlEncoded
    @POST("capital/believe_buy_Y")
    Call<PromiseModel> payPromise(@FieldMap  Map<String,String> params);

    // 支付会员费用
    @FormUrlEncoded
    @POST("capital/vip_buy_Y")
    Call<VipResultModel> payVip(@FieldMap  Map<String,String> params);

    //账户明细
    @FormUrlEncoded
    @POST("capital/capital_detail")
    Call<BaseDataMold<FundDetailModel>> getFundDetail(@FieldMap  Map<String,String> params);

    //提现
    @FormUrlEncoded
    @POST("capital/postal")
    Call<NoDataModel> withdraw(@FieldMap  Map<String,String> params);

    //获取提现信息
    @FormUrlEncoded
    @POST("capital/postal_view")
    Call<WithDrawModel> getWithDraw(@Field("uid")String uid,@Field("uid_type")String uid_type);

    //获取保证金
    @FormUrlEncoded
    @POST("capital/believe")
    Call<PromiseModel> getPromise(@Field("suid")String suid);

    // 设置支付密码
    @FormUrlEncoded
    @POST("capital/pay_pwd_ac")
    Call<NoDataModel> setPayPwd(@FieldMap  Map<String,String> params);

    // 校验支付密码
    @FormUrlEncoded
    @POST("capital/pay_pwd_check")
    Call<NoDataModel> checkPayPwd(@FieldMap  Map<String,String> params);

    // 添加银行卡
    @FormUrlEncoded
    @POST("capital/bankcard_add")
    Call<NoDataModel> addBank(@FieldMap  Map<String,String> params);

    // 获取会员账户中心银行卡
    @FormUrlEncoded
    @POST("capital/bankcard_list")
    Call<BaseDataMold<BankModel>> getMyBankList(@Field("uid") String uid,@Field("uid_type") String uid_type);

    // 获取银行卡列表
    @GET("capital/bank_list")
    Call<BaseDataMold<BankModel>> getBankList();

    // 删除银行卡
    @FormUrlEncoded
    @POST("capital/bankcard_del")
    Call<NoDataModel> delBank(@Field("bankcard_id") String bankcard_id);

    //获取客服信息
    @GET("orders/stings_Customer")
    Call<ServiceModel> getService();

    //退出登录
    @FormUrlEncoded
    @POST("loginsell/logout")
    Call<NoDataModel> logout(@Field("suid") String suid);

    //新增地址
    @FormUrlEncoded
    @POST("address/address_add")
    Call<NoDataModel> addAddress(@FieldMap Map<String,String> params);

    //修改地址
    @FormUrlEncoded
    @POST("address/address_ch")
    Call<NoDataModel> changeAddress(@FieldMap Map<String,String> params);

    //删除地址
    @FormUrlEncoded
    @POST("address/address_del")
    Call<NoDataModel> delAddress(@Field("address_id") String address_id);

    //获取地址
    @FormUrlEncoded
    @POST("address/address_list")
    Call<BaseDataMold<AddressModel>> getAddressList(@FieldMap Map<String,String> params);

    //交易规则
    @GET("orders/stings_transaction_rule")
    Call<ChatRuleModel> stings_protocol();

    //获取地区
    @FormUrlEncoded
    @POST("area_change/select_children")
    Call<AreaModel> getArea(@Field("parent_id") String parent_id);
}
