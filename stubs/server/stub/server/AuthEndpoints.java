package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the auth server (com.nd.hy.android.auth: HyAuthModule, AuthClient): client and
 * user tokens with their expiry, login (also through QQ and Weibo, or with an SMS code, which
 * registers an unknown mobile), registration by SMS code,
 * picture codes, mobile tokens, password and mobile changes, the server time. State under "auth" of data.json: the RSA key pair
 * whose public half is the setting's auth.key, the users, the tokens, the codes sent ("sms" is the
 * outbox of text messages) and the server clock's offset from this machine's. Passwords come
 * RSA-encrypted as "password:server time" and are taken only within five minutes of that time.
 * Answers are {"Code": 0, "Message", "Data"}; an error has the server's code and message.
 */
public class AuthEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long PASSWORD_TIME_WINDOW = 5 * 60 * 1000;

    /** An answer with an error code of the auth server. */
    static class AuthError extends Exception {
        final int status;
        final int code;

        AuthError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface AuthHandler {
        Object handle(ObjectNode auth, StubServer.Request request) throws Exception;
    }

    static void register(StubServer server) {
        ObjectNode auth = (ObjectNode) server.state.get("auth");
        route(server, auth, "GET", "/auth/server_time", (a, r) ->
                StubServer.JSON.createObjectNode().put("Now", ExerciseEndpoints.jsonDate(now(a))));
        route(server, auth, "POST", "/auth/oauth/token", AuthEndpoints::token);
        route(server, auth, "POST", "/auth/tokens", (a, r) -> {
            JsonNode body = r.json();
            String platform = body.path("solutionId").asText();
            if (platform.equals("qq") || platform.equals("weibo")) {
                return issue(a, "user", bound(a, platform, body.path("account").asText()), null);
            }
            return issue(a, "user", login(a, body.path("account").asText(), body.path("password").asText(), null), null);
        });
        route(server, auth, "GET", "/auth/tokens/{token}", (a, r) -> grant(a, r.param("token"),
                validToken(a, r.param("token"))));
        route(server, auth, "GET", "/auth/users/me", (a, r) -> {
            user(a, r);
            return StubServer.JSON.createObjectNode().put("IsCanModifyPwd", true);
        });
        route(server, auth, "GET", "/auth/accounts/{account}", (a, r) -> {
            if (findUser(a, r.param("account")) != null) {
                throw new AuthError(400, 400129, "account already used");
            }
            return null;
        });
        route(server, auth, "POST", "/auth/verify_codes", AuthEndpoints::pictureCode);
        route(server, auth, "POST", "/auth/mobile_tokens", (a, r) -> {
            JsonNode body = r.json();
            JsonNode code = a.with("verify_codes").remove(body.path("sessionId").asText());
            if (code == null || !code.asText().equals(body.path("verifyCode").asText())) {
                throw new AuthError(400, 400041, "invalid verify code");
            }
            String token = UUID.randomUUID().toString();
            a.with("mobile_tokens").put(token, body.path("mobile").asText());
            return StubServer.JSON.createObjectNode().put("Token", token);
        });
        route(server, auth, "POST", "/auth/sms_codes", AuthEndpoints::sendSms);
        route(server, auth, "POST", "/auth/users", AuthEndpoints::registerUser);
        route(server, auth, "PUT", "/auth/users/me/password", (a, r) -> {
            ObjectNode user = user(a, r);
            JsonNode body = r.json();
            if (!user.path("password").asText().equals(decrypt(a, body.path("oldPassword").asText()))) {
                throw new AuthError(400, 400007, "wrong account or password");
            }
            user.put("password", decrypt(a, body.path("newPassword").asText()));
            return null;
        });
        route(server, auth, "PUT", "/auth/users/me/mobile", (a, r) -> {
            ObjectNode user = user(a, r);
            JsonNode body = r.json();
            useSmsCode(a, body.path("mobile").asText(), body.path("smsCode").asText());
            user.put("mobile", body.path("mobile").asText());
            return null;
        });
    }

    private static void route(StubServer server, ObjectNode auth, String method, String path, AuthHandler handler) {
        server.route(method, path, request -> {
            ObjectNode answer = StubServer.JSON.createObjectNode();
            try {
                Object data = handler.handle(auth, request);
                answer.put("Code", 0).put("Message", "OK").set("Data", StubServer.JSON.valueToTree(data));
                return answer;
            } catch (AuthError e) {
                answer.put("Code", e.code).put("Message", e.getMessage()).putNull("Data");
                return new StubServer.Reply(e.status, answer);
            }
        });
    }

    /** The server clock: this machine's, moved by the state's clock_offset_ms. */
    static long now(ObjectNode auth) {
        return System.currentTimeMillis() + auth.path("clock_offset_ms").asLong();
    }

    /** The OAuth token endpoint: client_credentials, refresh_token and password grants. */
    private static Object token(ObjectNode auth, StubServer.Request request) throws Exception {
        JsonNode body = request.json();
        String clientId = body.path("clientId").asText(null);
        switch (body.path("grantType").asText()) {
            case "client_credentials":
                return issue(auth, "client", null, clientId);
            case "password":
                // a login with an SMS code (LoginRequest's) has the code where AuthManager.authenticate
                // hands it on: as the device id
                return issue(auth, "user", login(auth, body.path("account").asText(), body.path("password").asText(),
                        body.path("deviceId").asText(null)), clientId);
            case "refresh_token":
                ObjectNode tokens = auth.with("tokens");
                for (java.util.Iterator<String> it = tokens.fieldNames(); it.hasNext(); ) {
                    String access = it.next();
                    JsonNode old = tokens.get(access);
                    if (old.path("refresh_token").asText().equals(body.path("refreshToken").asText())) {
                        tokens.remove(access);
                        ObjectNode user = old.has("user_id") ? findUserById(auth, old.get("user_id").asLong()) : null;
                        return issue(auth, old.get("kind").asText(), user, old.path("client_id").asText(null));
                    }
                }
                throw new AuthError(400, 400, "refresh token invalid");
            default:
                throw new AuthError(400, 400, "unsupported grant type");
        }
    }

    /** Issues a client token, or a user token when a user is given. */
    private static ObjectNode issue(ObjectNode auth, String kind, ObjectNode user, String clientId) {
        String access = UUID.randomUUID().toString();
        ObjectNode entry = auth.with("tokens").putObject(access);
        entry.put("kind", kind);
        entry.put("refresh_token", UUID.randomUUID().toString());
        entry.put("expires_at", now(auth) + auth.path("token_life_seconds").asLong() * 1000);
        entry.put("client_id", clientId);
        if (user != null) {
            entry.put("user_id", user.get("user_id").asLong());
        }
        return grant(auth, access, entry);
    }

    private static ObjectNode grant(ObjectNode auth, String access, JsonNode entry) {
        ObjectNode grant = StubServer.JSON.createObjectNode();
        String clientId = entry.path("client_id").asText("");
        grant.put("client_id", clientId.matches("\\d+") ? Long.parseLong(clientId) : 0);
        grant.put("access_token", access);
        grant.put("refresh_token", entry.get("refresh_token").asText());
        // seconds left, rounded up: a token just issued has its whole life
        grant.put("expire_in", (entry.get("expires_at").asLong() - now(auth) + 999) / 1000);
        grant.put("scope", entry.get("kind").asText());
        grant.put("user_id", entry.path("user_id").asLong());
        return grant;
    }

    private static JsonNode validToken(ObjectNode auth, String access) throws AuthError {
        JsonNode entry = access == null ? null : auth.with("tokens").get(access);
        if (entry == null || entry.get("expires_at").asLong() < now(auth)) {
            throw new AuthError(401, 401, "invalid access token");
        }
        return entry;
    }

    /** The user of the request's bearer token. */
    private static ObjectNode user(ObjectNode auth, StubServer.Request request) throws AuthError {
        String header = request.header("Authorization");
        JsonNode entry = validToken(auth, header == null ? null : header.replaceFirst("^Bearer ", ""));
        ObjectNode user = entry.has("user_id") ? findUserById(auth, entry.get("user_id").asLong()) : null;
        if (user == null) {
            throw new AuthError(401, 401, "invalid access token");
        }
        return user;
    }

    /**
     * The user of the account and password. A login with an SMS code registers a mobile the server
     * doesn't know, with the password sent, once the code is checked.
     */
    private static ObjectNode login(ObjectNode auth, String account, String encrypted, String smsCode) throws Exception {
        ObjectNode user = findUser(auth, account);
        if (user == null && smsCode != null) {
            user = register(auth, account, encrypted, smsCode);
        }
        if (user == null || !user.path("password").asText().equals(decrypt(auth, encrypted))) {
            throw new AuthError(400, 400007, "wrong account or password");
        }
        return user;
    }

    /**
     * A sign-in through QQ or Weibo: the user bound to the platform's access token, a new user at
     * the token's first sign-in.
     */
    private static ObjectNode bound(ObjectNode auth, String platform, String token) throws AuthError {
        if (token.isEmpty()) {
            throw new AuthError(400, 400007, "wrong account or password");
        }
        for (JsonNode user : auth.withArray("users")) {
            if (token.equals(user.path(platform).asText())) {
                return (ObjectNode) user;
            }
        }
        ObjectNode user = newUser(auth);
        return user.put("account", platform + "_" + user.get("user_id").asLong()).put(platform, token);
    }

    /** A new user with the next user id, added to the users. */
    static ObjectNode newUser(ObjectNode auth) {
        long id = auth.path("next_user_id").asLong();
        auth.put("next_user_id", id + 1);
        return auth.withArray("users").addObject().put("user_id", id);
    }

    /** The user of the account or mobile, null when there is none. */
    static ObjectNode findUser(ObjectNode auth, String account) {
        for (JsonNode user : auth.withArray("users")) {
            if (user.path("account").asText().equals(account) || user.path("mobile").asText().equals(account)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    static ObjectNode findUserById(ObjectNode auth, long id) {
        for (JsonNode user : auth.withArray("users")) {
            if (user.path("user_id").asLong() == id) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /**
     * The password of an encrypted "password:time", which must be within five minutes of the
     * server clock.
     */
    static String decrypt(ObjectNode auth, String encrypted) throws Exception {
        String plain;
        try {
            JsonNode key = auth.get("key");
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(
                    new BigInteger(key.get("modulus").asText(), 16), new BigInteger(key.get("private_exponent").asText(), 16)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            plain = "";
        }
        int colon = plain.lastIndexOf(':');
        String time = plain.substring(colon + 1);
        if (colon < 0 || !time.matches("\\d+") || Math.abs(Long.parseLong(time) - now(auth)) > PASSWORD_TIME_WINDOW) {
            throw new AuthError(400, 400153, "password encoding differs from the server's");
        }
        return plain.substring(0, colon);
    }

    /** A new picture code: four digits drawn as a PNG, kept under a new session id. */
    private static Object pictureCode(ObjectNode auth, StubServer.Request request) throws Exception {
        String code = digits(4);
        String session = UUID.randomUUID().toString();
        auth.with("verify_codes").put(session, code);
        return StubServer.JSON.createObjectNode().put("SessionId", session).put("Image", draw(code));
    }

    /** The given mobile, or the mobile of the given mobile token. */
    private static String mobile(ObjectNode auth, JsonNode body) {
        return body.has("token") ? auth.with("mobile_tokens").path(body.get("token").asText()).asText(null)
                : body.path("mobile").asText(null);
    }

    /** Sends a six-digit SMS code to the given mobile, or to the mobile of the given mobile token. */
    private static Object sendSms(ObjectNode auth, StubServer.Request request) throws Exception {
        JsonNode body = request.json();
        String mobile = mobile(auth, body);
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new AuthError(400, 400042, "invalid mobile");
        }
        ObjectNode sms = auth.withArray("sms").addObject();
        sms.put("mobile", mobile);
        sms.put("type", body.path("type").asText());
        sms.put("code", digits(6));
        sms.put("used", false);
        return null;
    }

    private static void useSmsCode(ObjectNode auth, String mobile, String code) throws AuthError {
        ArrayNode outbox = auth.withArray("sms");
        for (int i = outbox.size() - 1; i >= 0; i--) {
            ObjectNode sms = (ObjectNode) outbox.get(i);
            if (sms.get("mobile").asText().equals(mobile)) {
                if (sms.get("used").asBoolean() || !sms.get("code").asText().equals(code)) {
                    break;
                }
                sms.put("used", true);
                return;
            }
        }
        throw new AuthError(400, 400041, "invalid verify code");
    }

    /**
     * Registers the mobile (or the mobile of the mobile token) with the SMS code last sent to it,
     * and logs the new user in.
     */
    private static Object registerUser(ObjectNode auth, StubServer.Request request) throws Exception {
        JsonNode body = request.json();
        String mobile = mobile(auth, body);
        if (mobile == null) {
            throw new AuthError(400, 400042, "invalid mobile");
        }
        if (findUser(auth, mobile) != null) {
            throw new AuthError(400, 400129, "account already used");
        }
        return issue(auth, "user", register(auth, mobile, body.path("password").asText(), body.path("smsCode").asText()), null);
    }

    /** A new user of the mobile and password, with the SMS code last sent to the mobile. */
    private static ObjectNode register(ObjectNode auth, String mobile, String encrypted, String smsCode) throws Exception {
        String password = decrypt(auth, encrypted);
        useSmsCode(auth, mobile, smsCode);
        return newUser(auth).put("account", mobile).put("mobile", mobile).put("password", password);
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    /** Seven-segment segments of each digit: a, b, c, d, e, f, g as bits 0 to 6. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The digits drawn as seven-segment figures, as a Base64 PNG. */
    private static String draw(String code) throws Exception {
        BufferedImage image = new BufferedImage(code.length() * 24 + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        int[][] bars = {{3, 0, 12, 3}, {15, 3, 3, 14}, {15, 19, 3, 14}, {3, 33, 12, 3}, {0, 19, 3, 14}, {0, 3, 3, 14}, {3, 17, 12, 3}};
        for (int i = 0; i < code.length(); i++) {
            int segments = SEGMENTS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((segments & (1 << s)) != 0) {
                    g.fillRect(8 + i * 24 + bars[s][0], 2 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
