/*
 * Checks Retrofit results wrapped by the RxJava adapter before a presenter reads the body, showing
 * a toast for each failure and reporting whether the body can be used. The Base methods handle
 * null results, transport errors, missing bodies and the "300" code. That code clears the
 * logged-in user and opens the login screen. validateResponseList and validateResponseResult add a
 * generic failure check on top, with separate but matching methods for Page and ResonseMsg bodies.
 * The empty-response toasts share ApiExceptionEngine's network deadline, so they are throttled
 * together with its messages.
 */
package com.drasavik.depin.model.uitl;

import android.content.Intent;
import android.widget.Toast;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseBase;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.AppManager;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.util.StringUtil;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

public class ApiResponseService<T> {
    /**
     * 检查返回结果
     */
    public boolean validateResponseListBase(Result<Page<T>> result) {

        // flag stays true until a check fails; msgId holds a string resource only for the
        // null-result case.
        boolean flag = true;
        int msgId = 0;

        if (result == null) {
            flag = false;
            msgId = R.string.toastApiNetworkError;
        }

        // The flag guard keeps a null result from being dereferenced here and below. Since
        // handleExcption always returns true, a transport error always ends with false.
        if (flag && result.isError()) {
            //服务器后端错误处理
            if (ApiExceptionEngine.handleExcption(result.error()))
                return false;
        }

        // A missing response or body returns false, and existsResponseList has already shown any
        // toast.
        if (flag && !existsResponseList(result.response())) {
            //服务器后端异常未处理错误
            return false;
        }

        // Reached with flag false only when result was null; this toast uses the foreground
        // activity, not the application context.
        if (!flag && msgId > 0) {
            //api异常提示
            Toast.makeText(AppManager.getAppManager().currentActivity(), msgId, Toast.LENGTH_LONG).show();
            return flag;
        }

        // Reached only with a body present; a failed body with code "300" is treated as logged
        // out.
        if (flag && !result.response().body().getSuccess() &&
                "300".equals(result.response().body().getCode())) {
            //未登陆提示
            flag = false;
            Toast.makeText(AppManager.getAppManager().currentActivity(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
            // Clears the stored user, then finishes UserLoginActivity through AppManager before
            // starting a new one from the current activity.
            LoginUser.setUser(null);
            AppManager.getAppManager().finishActivity(UserLoginActivity.class);
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), UserLoginActivity.class);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        }
        return flag;
    }

    /**
     * Returns true only when the base checks pass and the body reports success.
     */
    public boolean validateResponseList(Result<Page<T>> result) {
        boolean flag = validateResponseListBase(result);
        if (!flag)
            return flag;

        // A true base result means result, response and body are all non-null here.
        if(!result.response().body().getSuccess()){
            flag = false;
            // An empty error message falls back to the throttled unknown-error toast; otherwise
            // the server's message is shown without throttling.
            if(StringUtil.isEmpty(result.response().body().getErrorMsg()))
                ApiExceptionEngine.handleUnknownException();
            else
                Toast.makeText(AppManager.getAppManager().currentActivity(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();

        }
        return flag;
    }

    /**
     * 检查返回结果
     */
    public boolean validateResponseResultBase(Result<ResonseMsg<T>> result) {

        // Same steps as validateResponseListBase, applied to a ResonseMsg body.
        boolean flag = true;
        int msgId = 0;

        if (result == null) {
            flag = false;
            msgId = R.string.toastApiNetworkError;
        }

        if (flag && result.isError()) {
            //服务器后端错误处理
            if (ApiExceptionEngine.handleExcption(result.error()))
                return false;
        }

        if (flag && !existsResponse(result.response())) {
            //服务器后端异常未处理错误
            return false;
        }

        // Unlike the list variant, this branch does not return, but flag is already false, so the
        // "300" check is skipped and false is returned.
        if (!flag && msgId > 0) {
            //api异常提示
            Toast.makeText(AppManager.getAppManager().currentActivity(), msgId, Toast.LENGTH_LONG).show();
        }

        if (flag && !result.response().body().getSuccess() &&
                     "300".equals(result.response().body().getCode())) {
            //未登陆提示
            flag = false;
            Toast.makeText(AppManager.getAppManager().currentActivity(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
            LoginUser.setUser(null);
            // Unlike the list variant, no existing login activity is finished first.
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), UserLoginActivity.class);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        }
        return flag;
    }

    /**
     * Returns true only when the base checks pass and getSuccess is true; "300" responses were
     * already rejected by the base step.
     */
    public boolean validateResponseResult(Result<ResonseMsg<T>> result) {
        boolean flag = validateResponseResultBase(result);
        if (!flag)
            return flag;
        if(!result.response().body().getSuccess()){
            flag = false;
            if(StringUtil.isEmpty(result.response().body().getErrorMsg())){
                ApiExceptionEngine.handleUnknownException();
            }
            else
                Toast.makeText(AppManager.getAppManager().currentActivity(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();

        }

        return flag;
    }

    public boolean existsResponse(Response<ResonseMsg<T>> response) {
        // Treats a null response or a null body as empty; the toast is throttled by the shared
        // network deadline, but false is returned either way.
        if (response == null || response.body() == null) {
            if (System.currentTimeMillis() > ApiExceptionEngine.API_ERROR_NETWORK) {
                ApiExceptionEngine.API_ERROR_NETWORK = System.currentTimeMillis() + ApiExceptionEngine.CONST_API_ERROR_NETWORK;

                okhttp3.Response rawResponse = response == null ? null : response.raw();
                // A missing raw response, or a raw response with a network response, gives the
                // no-response text; a raw response without a network response gives the
                // connect-error text.
                int msgId = rawResponse == null ? R.string.toastApiNoResponse :
                        rawResponse.networkResponse() == null ? R.string.exceptionConnect
                                : R.string.toastApiNoResponse;
                Toast.makeText(AppManager.getAppManager().currentActivity(), msgId, Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Same check as existsResponse, for paged bodies.
     */
    public boolean existsResponseList(Response<Page<T>> response) {
        if (response == null || response.body() == null) {
            if (System.currentTimeMillis() > ApiExceptionEngine.API_ERROR_NETWORK) {
                ApiExceptionEngine.API_ERROR_NETWORK = System.currentTimeMillis() + ApiExceptionEngine.CONST_API_ERROR_NETWORK;

                okhttp3.Response rawResponse = response == null ? null : response.raw();
                int msgId = rawResponse == null ? R.string.toastApiNoResponse :
                        rawResponse.networkResponse() == null ? R.string.exceptionConnect
                                : R.string.toastApiNoResponse;
                Toast.makeText(AppManager.getAppManager().currentActivity(), msgId, Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * True only for a non-null body whose code is exactly "300", whatever its success flag.
     */
    public static boolean isUnauthenticated(ResonseBase resonseBase) {
        return  resonseBase != null &&  "300".equals(resonseBase.getCode());
    }
}
