package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.State.User;

/**
 * Users area (the app's phone-contacts screen), besides AccountsHandler:
 *
 * - userInfo/mappingContacts.html mod=mappingcontacts, POST form (uid, contacts = JSON array of
 *   {name, phone}): every contact whose phone has an account becomes the user's friend.
 *   {ReturnCode "200", friends [{uid, phone, status, name}]}, status "1" has an account, "0" not
 *   (uid ""); unknown uid "107".
 */
final class UsersHandler implements Area {

    @Override
    public void register(Router r) {
        r.on("/app_api/userInfo/mappingContacts.html", "mappingcontacts", this::mappingContacts);
    }

    private void mappingContacts(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User me = st.user(x.param("uid"));
            if (me == null) {
                x.json(Json.obj("ReturnCode", "107"));
                return;
            }
            JsonArray friends = new JsonArray();
            for (JsonElement e : Json.parse(x.param("contacts", "[]")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String phone = c.has("phone") ? c.get("phone").getAsString() : "";
                String name = c.has("name") ? c.get("name").getAsString() : phone;
                User u = st.userByPhone(phone);
                if (u != null && u != me) {
                    st.befriend(me, u);
                }
                friends.add(Json.obj("uid", u == null ? "" : String.valueOf(u.uid), "phone", phone, "status",
                        u == null ? "0" : "1", "name", name));
            }
            x.json(Json.obj("ReturnCode", "200", "friends", friends));
        }
    }
}
