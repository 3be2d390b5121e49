package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Feedback area: the feedback SDK's server, where its screen (stand-in com.umeng.fb.ConversationActivity) sends.
 *
 * - POST http://fb.umeng.example/feedback, form: content, and the contact fields the app set (phone, city):
 *   kept in the State ({@link State#feedback()}); {"status":"ok"}.
 */
final class FeedbackHandler implements Area {
    static final String HOST = "fb.umeng.example";

    @Override
    public void register(Router r) {
        r.onHost(HOST, "/feedback", this::feedback);
    }

    private void feedback(Exchange x) throws Exception {
        Map<String, String> contact = new LinkedHashMap<>(x.params);
        String content = contact.remove("content");
        x.state.addFeedback(content, contact);
        x.json(Json.obj("status", "ok"));
    }
}
