/*
 * Fetches the remote configuration. It shows a loading dialog the user cannot cancel, sends a POST
 * to the config URL and posts a HandleSplashResponse carrying the reply text to the handler.
 * Because every exception is turned into a string, the handler receives exactly one post whether
 * the request succeeds or fails.
 */
package app.view.task;

import android.os.Handler;

import java.util.HashMap;

import app.network.HttpRequest;
import solnoren.chat.video.video.dinger.call.chat.ben.view.SplashView;

public final class FetchConfigTask implements Runnable {
    public final SplashView splashView;

    public final Handler handler;

    @Override
    public final void run() {
        splashView.loadingIndicator.show(splashView.getSupportFragmentManager(), "");
        splashView.loadingIndicator.setCancelable(false);
        // The parameter map stays empty, so the POST body carries no fields.
        HashMap<String, String> param = new HashMap<String, String>();
        String response;
        try {
            // When the config.url system property is set, it replaces the built-in URL.
            HttpRequest request = new HttpRequest(System.getProperty("config.url", "https://config.example/api/YOUR_API_KEY/app/6"));
            request.connection.setDoInput(true);
            request.connection.setRequestMethod("POST");
            request.connection.setDoOutput(true);
            // The output stream is taken after setDoOutput(true); writeParams writes the body into
            // it before readResponse reads the reply.
            request.requestBody = request.connection.getOutputStream();
            request.writeParams(param);
            response = request.readResponse();
        } catch (Exception ex) {
            // The exception's message (its name when it has none) is passed on as the response, so
            // HandleSplashResponse treats it as an unparseable reply.
            response = ex.getMessage() != null ? ex.getMessage() : ex.toString();
        }
        handler.post(new HandleSplashResponse(splashView, response));
    }

    public FetchConfigTask(SplashView splashView, Handler handler) {
        this.splashView = splashView;
        this.handler = handler;
    }
}
