package tr.gov.dalrolix.itsmobil.data.remote.model.response;

/**
 * The reply to a report: only its result code, "00000" meaning success.
 */
public class GenericResponse {

    private String result;

    public String getResult() {
        return result;
    }
}
