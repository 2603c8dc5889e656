/*
 * Talks to the BribeZa server over HTTP. Each blocking call posts a form and reads a one-word
 * reply: "OK", or the word for a refusal. The result codes are 1 for success, 2 for a refusal and
 * 3 when the server cannot be reached; any other reply throws DonateBotException.
 */
package com.bribeza.lib_application;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ServerCommunicator {
    private final String serverAddress;

    ServerCommunicator(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * 1 logged in, 2 username and password did not match, 3 unable to connect to the server.
     */
    public int LoginBlocking(String username, String password, String charity) throws DonateBotException {
        return PostBlocking("/login", "username=" + Encode(username) + "&password=" + Encode(password)
                + "&charity=" + Encode(charity), "DENIED");
    }

    /**
     * 1 account created, 2 username already taken, 3 unable to connect to the server.
     */
    public int RegisterBlocking(String username, String password) throws DonateBotException {
        return PostBlocking("/register", "username=" + Encode(username) + "&password=" + Encode(password), "TAKEN");
    }

    private static String Encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private int PostBlocking(String path, String form, String refusal) throws DonateBotException {
        int code;
        String reply = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverAddress + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    reply = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
        } catch (IOException e) {
            return 3;
        }
        if (code == HttpURLConnection.HTTP_OK && reply.equals("OK")) {
            return 1;
        }
        if (code == HttpURLConnection.HTTP_OK && reply.equals(refusal)) {
            return 2;
        }
        throw new DonateBotException("Unexpected reply from the server: HTTP " + code + " " + reply);
    }
}
