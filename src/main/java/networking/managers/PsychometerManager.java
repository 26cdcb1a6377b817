/*
 * Fetches psychometric scales, their questions and scored categories through the shared Retrofit
 * service and reports each outcome asynchronously to a listener as data, a success flag and a
 * message. Submitting answers starts a chain: submitAnswers posts the answers, showUserTestResult
 * turns the returned user test into per-category scores, getScaleCategories puts those scores on
 * the scale's categories, and getScaleResultTypes adds each category's result types before the
 * listener fires once. A failing step stops the chain and reports to the same listener. The
 * category objects are changed in place as they move along the chain.
 */
package networking.managers;

import Helpers.CLog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvelor.client.R;

import java.util.ArrayList;
import java.util.Iterator;

import networking.beans.ResultType;
import networking.beans.Scale;
import networking.beans.ScaleCategory;
import networking.beans.ScaleQuestion;
import networking.beans.TestResult;
import networking.interfaces.ScaleCategoriesRetrieved;
import networking.interfaces.ScaleQuestionsRetrieved;
import networking.interfaces.ScalesRetrieved;
import networking.queries.SubmitAnswersRequest;
import networking.responses.SubmitAnswersResponse;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PsychometerManager extends Manager {

    /**
     * Kept so the callbacks can resolve error strings from resources.
     */
    private final Context context;

    public PsychometerManager(Context context) {
        super(context);
        this.context = context;
    }

    /******* Network handlers ********/

    public void getScaleCategories(int scaleId, ArrayList<TestResult> testResults, ScaleCategoriesRetrieved scaleCategoriesRetrieved) {
        Call<ArrayList<ScaleCategory>> call = APIManager.retrofit.create(APIManager.class).getScaleCategories(scaleId);
        call.enqueue(new Callback<ArrayList<ScaleCategory>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ScaleCategory>> call, @NonNull Response<ArrayList<ScaleCategory>> response) {
                // Here and in the other handlers, only a 2xx status with a non-null body gives
                // success; a 2xx with a null body gets the something-went-wrong string, while a
                // non-2xx status keeps the default error.
                boolean success = false;
                ArrayList<ScaleCategory> scaleCategories = null;
                String message = getDefaultError();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        scaleCategories = response.body();
                        success = true;
                        // Each test result is matched to the first category with the same id and
                        // its score copied onto it; results with no matching category are dropped
                        // and unmatched categories keep their score. For example, results [(3,
                        // 12)] over categories with ids [1, 3] give a score of 12 to category 3
                        // only.
                        for (TestResult testResult : testResults) {
                            for (ScaleCategory scaleCategory : scaleCategories) {
                                if (scaleCategory.getId() == testResult.getCategoryId()) {
                                    scaleCategory.setScore(testResult.getScore());
                                    break;
                                }
                            }
                        }
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                }
                if (success) {
                    // The listener is not called here on success; it is handed on so that
                    // getScaleResultTypes calls it once the result types are attached.
                    getScaleResultTypes(scaleId, scaleCategories, scaleCategoriesRetrieved);
                } else if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, message);
                }
            }

            // Transport errors and errors from Retrofit's body conversion arrive here and report
            // the default error.
            @Override
            public void onFailure(@NonNull Call<ArrayList<ScaleCategory>> call, @NonNull Throwable t) {
                if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, getDefaultError());
                }
            }
        });
    }


    /**
     * A standalone fetch outside the result chain; the listener gets one call, with the list or
     * with null.
     */
    public void getScaleQuestions(int scaleId, ScaleQuestionsRetrieved scaleQuestionsRetrieved) {
        Call<ArrayList<ScaleQuestion>> call = APIManager.retrofit.create(APIManager.class).getScaleQuestions(scaleId);
        call.enqueue(new Callback<ArrayList<ScaleQuestion>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ScaleQuestion>> call, @NonNull Response<ArrayList<ScaleQuestion>> response) {
                boolean success = false;
                ArrayList<ScaleQuestion> scaleQuestions = null;
                String message = getDefaultError();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        scaleQuestions = response.body();
                        success = true;
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                }
                if (scaleQuestionsRetrieved != null) {
                    scaleQuestionsRetrieved.onScaleQuestionsRetrieved(scaleQuestions, success, message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ScaleQuestion>> call, @NonNull Throwable t) {
                if (scaleQuestionsRetrieved != null) {
                    scaleQuestionsRetrieved.onScaleQuestionsRetrieved(null, false, getDefaultError());
                }
            }
        });
    }


    /**
     * Called from getScaleCategories with categories that already carry their scores; the listener
     * receives that same list with result types set in place.
     */
    public void getScaleResultTypes(int scaleId, ArrayList<ScaleCategory> scaleCategories, ScaleCategoriesRetrieved scaleCategoriesRetrieved) {
        Call<ResponseBody> call = APIManager.retrofit.create(APIManager.class).getScaleResultTypes(scaleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                boolean success = false;
                String message = getDefaultError();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            // The body is read as raw JSON in which resultTypes maps category ids,
                            // as strings, to arrays of result types; getJSONObject throws when the
                            // key is absent, which lands in the catch and reports failure.
                            JSONObject resultTypesJsonObject = jsonObject.getJSONObject("resultTypes");
                            Gson gson = new Gson();
                            for (ScaleCategory scaleCategory : scaleCategories) {
                                // The id becomes the key by string concatenation, so id 7 looks up
                                // "7"; a category with no key keeps whatever result types it
                                // already had.
                                if (resultTypesJsonObject.has("" + scaleCategory.getId())) {
                                    scaleCategory.setResultTypes(gson.fromJson(resultTypesJsonObject.getJSONArray("" + scaleCategory.getId()).toString(), new TypeToken<ArrayList<ResultType>>() {
                                    }.getType()));
                                }
                            }
                            success = true;
                        } catch (Exception exception) {
                            CLog.e(TAG, exception.getMessage(), exception);
                        }
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                }
                // Unlike the other failure paths, the category list is passed here even when
                // success is false.
                if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(scaleCategories, success, message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, getDefaultError());
                }
            }
        });
    }


    public void getScales(ScalesRetrieved scalesRetrieved) {
        Call<ArrayList<Scale>> call = APIManager.retrofit.create(APIManager.class).getScales();
        call.enqueue(new Callback<ArrayList<Scale>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Scale>> call, @NonNull Response<ArrayList<Scale>> response) {
                boolean success = false;
                String message = getDefaultError();
                ArrayList<Scale> scales = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        scales = response.body();
                        success = true;
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                }
                if (scalesRetrieved != null) {
                    scalesRetrieved.onScalesRetrieved(scales, success, message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Scale>> call, @NonNull Throwable t) {
                if (scalesRetrieved != null) {
                    scalesRetrieved.onScalesRetrieved(null, false, getDefaultError());
                }
            }
        });
    }

    /**
     * The request itself uses only userTestId; scaleId is carried on to getScaleCategories to
     * fetch the categories the scores belong to.
     */
    public void showUserTestResult(int scaleId, int userTestId, ScaleCategoriesRetrieved scaleCategoriesRetrieved) {
        Call<ResponseBody> call = APIManager.retrofit.create(APIManager.class).showUserTestResult(userTestId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                boolean success = false;
                ArrayList<TestResult> testResults = null;
                String message = getDefaultError();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            // userTestResults maps category id strings to integer scores, so {"3":
                            // 12} becomes TestResult(3, 12).
                            JSONObject userTestResult = jsonObject.getJSONObject("userTestResults");
                            Iterator<String> keys = userTestResult.keys();
                            testResults = new ArrayList<>();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // A non-numeric key makes parseInt throw and a non-integer value
                                // makes getInt throw; either discards the whole list and reports
                                // failure.
                                testResults.add(new TestResult(Integer.parseInt(key), userTestResult.getInt(key)));
                            }
                            success = true;
                        } catch (Exception exception) {
                            CLog.e(TAG, exception.getMessage(), exception);
                        }
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                }
                if (success) {
                    getScaleCategories(scaleId, testResults, scaleCategoriesRetrieved);
                } else if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, getDefaultError());
                }
            }
        });
    }

    /**
     * Entry point of the result chain; the listener fires once, at the end of the chain or at the
     * first failing step.
     */
    public void submitAnswers(SubmitAnswersRequest submitAnswersRequest, ScaleCategoriesRetrieved scaleCategoriesRetrieved) {
        Call<SubmitAnswersResponse> call = APIManager.retrofit.create(APIManager.class).submitAnswers(submitAnswersRequest);
        call.enqueue(new Callback<SubmitAnswersResponse>() {
            @Override
            public void onResponse(@NonNull Call<SubmitAnswersResponse> call, @NonNull Response<SubmitAnswersResponse> response) {
                boolean success = false;
                SubmitAnswersResponse submitAnswersResponse = null;
                String message = getDefaultError();
                if (response.isSuccessful()) {
                    // Success also needs result to equal 1; any other value, like a null body or a
                    // non-2xx status, reports the something-went-wrong string rather than the
                    // default error.
                    if (response.body() != null && response.body().result == 1) {
                        submitAnswersResponse = response.body();
                        success = true;
                    } else {
                        message = context.getString(R.string.errorSomethingWentWrong);
                    }
                } else {
                    message = context.getString(R.string.errorSomethingWentWrong);
                }
                if (success) {
                    // The request's testId serves as the scale id for the category lookup, and the
                    // new user test id comes from the response data.
                    showUserTestResult(submitAnswersRequest.testId, submitAnswersResponse.data.userTestId, scaleCategoriesRetrieved);
                } else if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubmitAnswersResponse> call, @NonNull Throwable t) {
                if (scaleCategoriesRetrieved != null) {
                    scaleCategoriesRetrieved.onScaleCategoriesRetrieved(null, false, getDefaultError());
                }
            }
        });
    }
}
