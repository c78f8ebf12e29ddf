/*
 * Retrofit definitions of GET calls to a score service. Every call sends key and secret as query
 * parameters and returns a Call that yields an ApiResponse.
 */
package summ362.com.wcrus2018.admin.connection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import summ362.com.wcrus2018.admin.model.ApiResponse;

public interface APIService {

    @GET("api-client/scores/live.json")
    Call<ApiResponse> livescore(@Query("key") String key, @Query("secret") String secret, @Query("league") String league);

    /**
     * Same live-scores path as livescore, but it sends no league query parameter.
     */
    @GET("api-client/scores/live.json")
    Call<ApiResponse> livescoreNoLeague(@Query("key") String key, @Query("secret") String secret);

    @GET("api-client/scores/events.json")
    Call<ApiResponse> events(@Query("key") String key, @Query("secret") String secret, @Query("id") String id);

    @GET("api-client/leagues/table.json")
    Call<ApiResponse> table(@Query("key") String key, @Query("secret") String secret, @Query("league") String league);
}
