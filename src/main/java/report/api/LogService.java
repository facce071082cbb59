/*
 * Retrofit endpoint that POSTs a string map as the JSON request body to apppubliclogs/sdkbatch.
 */
package report.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogService {

    @POST("apppubliclogs/sdkbatch")
    Call<ResponseBody> uploadBatch(@Body Map<String, String> map);

}
