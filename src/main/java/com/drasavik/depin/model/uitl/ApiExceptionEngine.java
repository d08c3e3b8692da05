/*
 * Turns a failed API call's throwable into a rate-limited toast and a handled flag. handleExcption
 * tries the connection, timeout and parse checks in that order, falls back to the unknown-error
 * toast, and logs the throwable in debug builds. Two static deadlines throttle the toasts. One is
 * shared by the connection, parse, unknown and empty-response messages, and the other is used only
 * for timeouts. A toast shows only when the current time is past its deadline, and the deadline
 * then moves forward by the matching window.
 */
package com.drasavik.depin.model.uitl;

import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.golbal.AppConfig;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiExceptionEngine {

    /**
     * Epoch-millisecond time before which network-group toasts are suppressed. It starts at 0, so
     * the first error shows a toast, and ApiResponseService also reads and advances it.
     */
    public static long API_ERROR_NETWORK = 0L;
    /**
     * Timeout toast window: 5 * 1000 = 5000 ms.
     */
    public static final long CONST_API_ERROR_TIMEOUT = 5 * 1000;
    /**
     * Deadline for timeout toasts only, kept apart from API_ERROR_NETWORK so a timeout toast can
     * appear while network toasts are throttled.
     */
    public static long API_ERROR_TIMEOUT = 0L;
    /**
     * Network-group toast window: 10 * 1000 = 10000 ms. For example, a connect error at t=1000
     * sets the deadline to 11000, so another one at t=8000 shows nothing but still counts as
     * handled.
     */
    public static final long CONST_API_ERROR_NETWORK = 10 * 1000;

    /**
     * Returns true for every throwable, because handleUnknownException always returns true; the
     * earlier checks only choose which message is shown.
     */
    public static boolean handleExcption(Throwable e) {
        boolean isError = false;
        if(handleConnectException(e))
            isError = true;
        if(!isError){
            if(handleSocketTimeoutException(e))
                isError = true;
        }
        if (!isError) {
            if (handleParseException(e))
                isError = true;
        }
        if (!isError) {
            isError = handleUnknownException();
        }
        // Logging runs whichever branch matched, after the toast decision.
        if(AppConfig.DEBUG)
            Logger.e(e, "=========onNext Error=========");

        return isError;
    }

    /**
     * HttpException
     * ConnectException
     * NoRouteToHostException
     */
    public static boolean handleConnectException(Throwable e){
        Context context = DepinApplication.getInstance();
        // Checked first, so an HTTP error status is reported before the other two types are
        // considered.
        if(e instanceof HttpException){

            if(System.currentTimeMillis() > API_ERROR_NETWORK){
                API_ERROR_NETWORK = System.currentTimeMillis() + CONST_API_ERROR_NETWORK;
                Toast.makeText(context, R.string.exceptionHttp, Toast.LENGTH_LONG).show();
            }
            // Returns true even when the toast was throttled.
            return true;
        }
        else if(e instanceof ConnectException){
            if(System.currentTimeMillis() > API_ERROR_NETWORK){
                API_ERROR_NETWORK = System.currentTimeMillis() + CONST_API_ERROR_NETWORK;
                Toast.makeText(context, R.string.exceptionConnect, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        else if(e instanceof NoRouteToHostException){
            if(System.currentTimeMillis() > API_ERROR_NETWORK){
                API_ERROR_NETWORK = System.currentTimeMillis() + CONST_API_ERROR_NETWORK;
                Toast.makeText(context, R.string.exceptionNoRouteToHost, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    public static boolean handleSocketTimeoutException(Throwable e){
        Context context = DepinApplication.getInstance();
        if(e instanceof SocketTimeoutException){
            if(System.currentTimeMillis() > API_ERROR_TIMEOUT){
                API_ERROR_TIMEOUT = System.currentTimeMillis() + CONST_API_ERROR_TIMEOUT;
                Toast.makeText(context, R.string.exceptionTimeout, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    public static boolean handleParseException(Throwable e ){
        Context context = DepinApplication.getInstance();
        if(e instanceof JsonParseException ||
                e instanceof JSONException ||
                e instanceof ParseException){
            // Shares the network deadline, so a parse error within 10 s of a connection toast
            // shows nothing.
            if(System.currentTimeMillis() > API_ERROR_NETWORK){
                API_ERROR_NETWORK = System.currentTimeMillis() + CONST_API_ERROR_NETWORK;
                Toast.makeText(context, R.string.exceptionParse,Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Takes no throwable and always returns true; callers also use it directly when a body fails
     * without an error message.
     */
    public static boolean handleUnknownException(){
        Context context = DepinApplication.getInstance();
        if(System.currentTimeMillis() > API_ERROR_NETWORK){
            API_ERROR_NETWORK = System.currentTimeMillis() + CONST_API_ERROR_NETWORK;
            Toast.makeText(context, R.string.exceptionUnknown, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
