// Stand-in for the in-app ad server that com.pritatec.oas.AdController asks (show/inapp/v1?scid=广告位):
// answers {creatives:[{type,impression,markup}], result, errorMessage} from the ad slots in Store.
package stub;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdsApi {

    static void register(StubServer s) {
        s.on(r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            List<JsonObject> creatives = s.store.adSlots.get(r.param("scid"));
            if (creatives == null) {
                body.put("result", "Error");
                body.put("errorMessage", "Unknown slot " + r.param("scid"));
                return body;
            }
            body.put("creatives", creatives);
            body.put("result", "OK");
            body.put("errorMessage", "");
            return body;
        }, "show/inapp/v1");
    }
}
