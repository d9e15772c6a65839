/*
 * Serves meter-reading submission for the demo by handing the callback and a data-source call to
 * the inherited queryWithCallback helper instead of posting to the network.
 */
package nz.co.alvorio.android.services.mock;

import app.jalnetia.MockDataSource;
import mockdata.MockService;

import nz.co.alvorio.android.services.MeterReadingService;
import nz.co.alvorio.android.services.dto.PostMeterReadingsDTO;
import nz.co.alvorio.android.services.dto.SubmitMeterReadingResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Path;

public class MockMeterReadingService extends MockService implements MeterReadingService {

    public MockMeterReadingService(MockDataSource dataSource) {
        super(dataSource);
    }

    @Override
    public void sendMeterReadingsForProperty(@Path("consumer_id") int consumerId, @Body PostMeterReadingsDTO postMeterReadingsDTO, Callback<SubmitMeterReadingResponse> callback) {
        // The consumer id and submitted readings are ignored; the response comes from
        // dataSource.sendMeterReadings.
        queryWithCallback(callback, d -> dataSource.sendMeterReadings());
    }

}
