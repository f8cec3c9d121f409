/*
 * Sends the register screen's server requests through MediaApi and reports back to the view.
 * register authorises a typed code, changeCode sends a scanned code pair, and checkDeviceBack
 * calls changeBack and then queries isRegistered. Each result is observed on ScheduleHelper's
 * scheduler, and every subscription goes to addDisposable. A success writes "isok" and
 * "accessToken" into AppPrefs, which RegisterActivity reads to choose its next screen.
 */
package com.zenvaria.fairy.ui.register;

import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.api.response.CheckResponse;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter implements RegisterContract.RegisterContractPresenter {
  
  /**
   * Held weakly so a pending request does not keep the activity reachable; each callback reads it
   * with get().
   */
  private WeakReference<RegisterContract.RegisterContractView> viewRef;
  
  @Inject
  MediaApi remote;
  
  
  /**
   * The injected BaseView must be a RegisterContractView, or the cast throws ClassCastException at
   * construction.
   */
  @Inject
  public RegisterPresenter(BaseView signView) {
    viewRef = new WeakReference<>((RegisterContract.RegisterContractView) signView);
  }
  
  
  
  @Override
  public void register(final String code) {
    remote.authDevice(code)
    
        .observeOn(ScheduleHelper.getScheduler())
        .subscribe(new SimpleObserver<BaseResponse>() {
          @Override
          public void onSubscribe(Disposable d) {
            RegisterPresenter.this.addDisposable(d);
          }
          
          @Override
          public void onNext(BaseResponse response) {
            Logger.log("jdoe", "xrequest requestRegister:" + response.toString());
            // The view hears the result before the preferences are written, so on success its
            // handler runs before accessToken holds the code. On failure, the server message
            // follows the view's own message.
            viewRef.get().onRegisterResult(response.getCode() == 0);
            if ( response.getCode() != 0 ) {
              viewRef.get().showMessage(response.getMsg());
            } else {
              AppPrefs.getInstance().putBoolean("isok", true);
              // The token saved here is the code the user typed, not anything from the response.
              AppPrefs.getInstance().putString("accessToken", code);
            }
          }
          
          @Override
          public void onError(ErrorResult apiError) {
            Logger.log("jdoe", "xrequest requestRegister code:" + apiError.getCode() + "，msg:" + apiError.getMessage());
            super.onError(apiError);
            viewRef.get().showMessage(apiError.getMessage());
          }
        });
    
  }
  
  
  @Override
  public void changeCode(final String newCode, final String oldCode) {
    remote.changeResult(newCode, oldCode)
        .observeOn(ScheduleHelper.getScheduler())
        .subscribe(new SimpleObserver<CheckResponse>() {
          @Override
          public void onSubscribe(Disposable d) {
            RegisterPresenter.this.addDisposable(d);
          }
          
          @Override
          public void onNext(CheckResponse response) {
            Logger.log("jdoe", "xrequest requestChangeResult:" + response.toString());
            viewRef.get().onChangeResult(response.getCode() == 0);
            if ( response.getCode() != 0 ) {
              viewRef.get().showMessage(response.getMsg());
            } else {
              AppPrefs.getInstance().putBoolean("isok", true);
              // Here the token comes from the response data rather than from either code.
              AppPrefs.getInstance().putString("accessToken", response.getData());
            }
          }
          
          @Override
          public void onError(ErrorResult apiError) {
            super.onError(apiError);
            viewRef.get().showMessage(apiError.getMessage());
          }
        });
    
  }
  
  @Override
  public void checkDeviceBack() {
    remote.changeBack()
        .observeOn(ScheduleHelper.getScheduler())
        .subscribe(new SimpleObserver< BaseResponse>() {
          @Override
          public void onSubscribe(Disposable d) {
            RegisterPresenter.this.addDisposable(d);
          }
          
          @Override
          public void onNext(BaseResponse response) {
            Logger.log("jdoe", "xrequest requestDeviceBack response:" + response.toString());
            // The status query starts only after changeBack answers, and its subscription is
            // tracked like the outer one.
            remote.isRegistered()
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<CheckResponse>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                    RegisterPresenter.this.addDisposable(d);
                  }
                  
                  @Override
                  public void onNext(CheckResponse isRegisterResponse) {
                    Logger.log("jdoe", "xrequest requestDeviceBack requestIsRegister : " + isRegisterResponse.toString());
                    // Code 0 marks the device registered and stores the returned token. Any other
                    // code clears "isok", so onDeviceBackChecked, which runs in both cases,
                    // restarts registration.
                    if (isRegisterResponse.getCode() == 0) {
                      AppPrefs.getInstance().putBoolean("isok", true);
                      AppPrefs.getInstance().putString("accessToken", isRegisterResponse.getData());
                    } else {
                      AppPrefs.getInstance().putBoolean("isok", false);
                      viewRef.get().showMessage(isRegisterResponse.getMsg());
                    }
                    viewRef.get().onDeviceBackChecked();
                  }
                  
                  @Override
                  public void onError(ErrorResult apiError) {
                    // A failing status query shows its message; onDeviceBackChecked is not called.
                    super.onError(apiError);
                    viewRef.get().showMessage(apiError.getMessage());
                  }
                });
          }
          
          @Override
          public void onError(ErrorResult apiError) {
            // If changeBack itself fails, the status query never runs and the view only gets the
            // message.
            Logger.log("jdoe", "xrequest requestDeviceBack compatThrowable:" + apiError.getMessage());
            super.onError(apiError);
            viewRef.get().showMessage(apiError.getMessage());
          }
        });
  }
}
