/*
 * Declares the Retrofit endpoints of the remote service: each method POSTs a map of string keys
 * and values as the request body to a path resolved against the Retrofit base URL. With the RxJava
 * adapter the request runs only when the returned Single is subscribed, and the Single then emits
 * either the converted response object or an error.
 */
package tr.gov.dalrolix.itsmobil.data.remote;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import tr.gov.dalrolix.itsmobil.data.remote.model.response.DutyPharmacyResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchDetailResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.FetchResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.GenericResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.PharmacyResponse;
import tr.gov.dalrolix.itsmobil.data.remote.model.response.SearchResponse;

public interface ITSService {

    /**
     * The explicit Content-Type header marks each body as JSON; the same header is repeated on
     * every endpoint in this interface.
     */
    @Headers("Content-Type: application/json")
    @POST("controlproduct")
    Single<FetchResponse> fetchDrug(@Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("drugDetail")
    Single<FetchDetailResponse> fetchDrugDetails(@Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("pharmacyonduty")
    Single<DutyPharmacyResponse> listDutyPharmacies(@Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("productpharmacycoordinate")
    Single<PharmacyResponse> listPharmacy(@Body Map<String, String> body);

    /**
     * reportDrug and reportSideEffect both return the shared GenericResponse type rather than a
     * response type of their own.
     */
    @Headers("Content-Type: application/json")
    @POST("undefinedproduct")
    Single<GenericResponse> reportDrug(@Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("drugsideeffect")
    Single<GenericResponse> reportSideEffect(@Body Map<String, String> body);

    @Headers("Content-Type: application/json")
    @POST("querydrugname")
    Single<SearchResponse> searchDrug(@Body Map<String, String> body);

}
