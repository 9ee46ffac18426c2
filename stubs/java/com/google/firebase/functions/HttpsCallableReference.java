// Stand-in for com.google.firebase.functions.HttpsCallableReference (firebase-functions is not
// served): one callable function; see FirebaseFunctions for what each one does.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HttpsCallableReference {
    private final String region;
    private final String name;

    HttpsCallableReference(String region, String name) {
        this.region = region;
        this.name = name;
    }

    /**
     * The returned task has already finished; the real call completes later, after an HTTPS
     * request to the deployed function.
     */
    public Task<HttpsCallableResult> call(Object data) {
        try {
            Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
            switch (name) {
                case "createUser":
                    return Tasks.forResult(new HttpsCallableResult(createUser(args)));
                case "updateFCMTokens":
                    return Tasks.forResult(new HttpsCallableResult(updateFCMTokens(args)));
                case "createDidomiPreferenceCenterURL":
                    return Tasks.forResult(new HttpsCallableResult(createPreferenceCenterURL(args)));
                default:
                    // Failures come as plain FirebaseException with the code only in the message,
                    // whereas the real client fails with FirebaseFunctionsException and gives the
                    // code through getCode().
                    return Tasks.forException(new FirebaseException("NOT_FOUND: no function " + name + " in " + region));
            }
        } catch (RuntimeException | ReflectiveOperationException | java.security.GeneralSecurityException e) {
            return Tasks.forException(new FirebaseException("INTERNAL: " + e.getMessage(), e));
        }
    }

    private static Map<String, Object> createUser(Map<?, ?> args) throws ReflectiveOperationException,
            java.security.GeneralSecurityException {
        String email = (String) args.get("email");
        String password = decrypt((String) args.get("value"));
        FirebaseUser user = FirebaseAuth.getInstance().addAccount(email, password);
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("email", email);
        document.put("optins", args.get("optins"));
        document.put("favoritesHorses", new ArrayList<>());
        document.put("notes", new LinkedHashMap<>());
        FirebaseFirestore.writeOnServer(FirebaseApp.getInstance(), "users/" + user.getUid(), document);
        Map<String, Object> result = new HashMap<>();
        result.put("uid", user.getUid());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> updateFCMTokens(Map<?, ?> args) {
        String path = "fcmTokens/" + args.get("userId");
        String token = (String) args.get("token");
        Map<String, Object> document = FirebaseFirestore.readOnServer(FirebaseApp.getInstance(), path);
        if (document == null) document = new LinkedHashMap<>();
        List<Object> tokens = document.get("tokens") instanceof List ? (List<Object>) document.get("tokens") : new ArrayList<>();
        if ("REMOVE".equals(args.get("action"))) tokens.remove(token);
        else if (!tokens.contains(token)) tokens.add(token);
        document.put("tokens", tokens);
        FirebaseFirestore.writeOnServer(FirebaseApp.getInstance(), path, document);
        return new HashMap<>();
    }

    private static Map<String, Object> createPreferenceCenterURL(Map<?, ?> args) {
        String email = (String) args.get("email");
        if (email == null || email.isEmpty()) throw new IllegalArgumentException("email is required");
        Map<String, Object> result = new HashMap<>();
        result.put("preferenceCenterURL",
                "https://preferences.invalid/?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8));
        return result;
    }

    /** Undoes the app's AES.encrypt, with the key and IV that the app's AES object holds. */
    private static String decrypt(String value) throws ReflectiveOperationException,
            java.security.GeneralSecurityException {
        Class<?> aes = Class.forName("com.ixvanex.live.utils.AES");
        Field key = aes.getDeclaredField("Key");
        Field iv = aes.getDeclaredField("IV");
        key.setAccessible(true);
        iv.setAccessible(true);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(((String) key.get(null)).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(((String) iv.get(null)).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }
}
