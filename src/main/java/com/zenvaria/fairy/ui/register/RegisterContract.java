/*
 * Pairs the register screen's view callbacks with the presenter requests behind them: register
 * answers through onRegisterResult, changeCode through onChangeResult, and checkDeviceBack through
 * onDeviceBackChecked.
 */
package com.zenvaria.fairy.ui.register;

import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

public class RegisterContract {
  
  interface RegisterContractView extends BaseView {
    void onRegisterResult(boolean status);
    
    void onChangeResult(boolean status);
    void onDeviceBackChecked();
    
  }
  
  interface RegisterContractPresenter extends BasePresenter {
    
    void register(String inputCode); // 执行注册
    
    void changeCode(String newCode, String oldCode);
    
    void checkDeviceBack();
  }
}
