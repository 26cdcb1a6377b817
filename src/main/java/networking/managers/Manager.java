/*
 * Reads the metadata block of parsed server responses and reacts to session-level outcomes, as the
 * base for feature managers such as PsychometerManager. handleResponse checks the HTTP status and
 * the meta error code, then logs out or shows the phone verification dialog before running the
 * caller's callback. The meta getters fall back to 0, false or a string resource when any link of
 * the meta chain is null, so callers need no null checks. getBody parses the error body with the
 * shared Retrofit converter when the success body is null.
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog;
import com.alvelor.client.R;

import helpers.AppHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import networking.interfaces.HandleResponse;
import networking.responses.Base.BaseResponse;
import networking.responses.Base.DataResponse;
import networking.responses.MessageMeta;
import networking.responses.Meta;
import networking.responses.PaginationMeta;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class Manager {

    /**
     * Set to the runtime class name, so a subclass such as PsychometerManager logs under its own
     * name.
     */
    protected final String TAG;
    private Context context;
    public static String DEFAULT_ERROR = "Connection Error";
    public static String ERROR_OCCURRED = "Error Occurred";


    public Manager(Context context) {
        TAG = getClass().getName();
        this.context = context;
    }

    /**** Base Handlers *****/
    public void handleResponse(Response response, BaseResponse baseResponse, HandleResponse handleResponse) {
        if (response != null) {
            // Logout happens only when the status is 401, the stored state says logged in and the
            // session check reports inactive; this branch never runs the callback, so a caller
            // waiting on it gets no signal.
            if (response.code() == ResponseCode.UNAUTHORIZED && SharedPreferencesManager.getInstance(context).isLoggedIn() && !CApp.getInstance().getDataHelper().isSessionActive()) {
                logout();
            } else {
                if (getErrorCode(baseResponse) == ErrorCode.PHONE_VERIFICATION_REQUIRED && SharedPreferencesManager.getInstance(context).isLoggedIn()) {
                    new VerifyPhoneNumberDialog().show(context);
                }
                if (handleResponse != null) {
                    handleResponse.onHandleResponse();
                }
            }
        } else {
            if (handleResponse != null) {
                handleResponse.onHandleResponse();
            }
        }
    }


    /**** Meta ****/

    public int getCode(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.meta != null) {
            return baseResponse.meta.code;
        }
        return 0;
    }


    public int getErrorCode(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.meta != null) {
            return baseResponse.meta.errorCode;
        }
        return 0;
    }

    public String getMessage(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.meta != null && baseResponse.meta.message != null && baseResponse.meta.message.getMessage() != null) {
            return baseResponse.meta.message.getMessage();
        }
        // Falls back to the generic error string when the meta, its message holder or the text is
        // null.
        return StringHelper.getString(R.string.errorOccurred);
    }

    public boolean isSuccess(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.meta != null) {
            return baseResponse.meta.success;
        }
        return false;
    }


    public int getTotalItems(BaseResponse baseResponse) {
        // totalItems is boxed, so its own null is checked before unboxing, which would otherwise
        // throw a NullPointerException.
        if (baseResponse != null && baseResponse.meta != null && baseResponse.meta.pagination != null && baseResponse.meta.pagination.totalItems != null) {
            return baseResponse.meta.pagination.totalItems;
        }
        return 0;
    }


    public int getTotalPages(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.meta != null && baseResponse.meta.pagination != null && baseResponse.meta.pagination.totalPages != null) {
            return baseResponse.meta.pagination.totalPages;
        }
        return 0;
    }


    /******* Error handling *******/
    private void logout() {
        // With a context that is not an activity, such as the application, nothing happens, so a
        // 401 then ends with neither a logout nor a callback.
        if (getContext() instanceof AppCompatActivity) {
            AppHelper.logout(getContext());
        }
    }

    /**** Utils *****/
    public Map<String, Object> cleanParameters(Map<String, Object> parameters) {
        // Keys are gathered first and removed afterwards, because removing inside the entrySet
        // loop would throw ConcurrentModificationException for the standard maps; the same map is
        // changed in place, so {page: 1, query: null} becomes {page: 1}.
        ArrayList<String> removedKeys = new ArrayList<>();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            if (parameter.getValue() == null) {
                removedKeys.add(parameter.getKey());
            }
        }
        for (String removeKey : removedKeys) {
            parameters.remove(removeKey);
        }
        return parameters;
    }

    public <T> T getBody(T body, ResponseBody responseBody) {
        return getBody(body, responseBody, DataResponse.class);
    }

    public String getDefaultError() {
        return StringHelper.getString(R.string.errorDefault);
    }

    public <T> T getBody(T body, ResponseBody responseBody, Type type) {
        if (body != null) {
            return body;
        } else {
            try {
                // Reached only when the success body is null, as on an error status; the error
                // JSON must match the shape of the given type.
                Converter<ResponseBody, Object> errorConverter = APIManager.retrofit.responseBodyConverter(type, new Annotation[0]);
                // The cast is unchecked, so a mismatch between type and T shows up as a
                // ClassCastException where the caller uses the result.
                return (T) errorConverter.convert(responseBody);
            } catch (Exception e) {
                CLog.e(TAG, e.getMessage(), e);
            }
        }
        // Conversion failures are only logged and give null.
        return null;
    }

    public Context getContext() {
        return context;
    }
}
