package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Location area: the city lookup of the app's LocationService (lbs), over HTTPS (see {@link TlsFront}).
 *
 * - https://www.location.example/usersystem/location/getlocation.php?pos=lat,lon:
 *   {"result":{"cityCode":N}}, N the code of the nearest city of data/location/cities.json (the cities
 *   of the app's raw citys database, with their centres). A pos that is not "lat,lon": 400.
 */
final class LocationHandler implements Area {
    static final String HOST = "www.location.example";

    @Override
    public void register(Router r) {
        r.onHost(HOST, "/usersystem/location/getlocation.php", this::location);
    }

    private void location(Exchange x) throws Exception {
        String[] pos = x.param("pos", "").split(",");
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(pos[0].trim());
            lon = Double.parseDouble(pos[1].trim());
        } catch (RuntimeException e) {
            x.status(400, "pos must be lat,lon");
            return;
        }
        int code = 0;
        double best = Double.MAX_VALUE;
        for (JsonElement e : Data.json("location/cities.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLon = (c.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLon * dLon;
            if (d < best) {
                best = d;
                code = c.get("code").getAsInt();
            }
        }
        x.json(Json.obj("result", Json.obj("cityCode", code)));
    }
}
