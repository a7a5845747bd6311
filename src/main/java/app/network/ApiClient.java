/*
 * Builds Retrofit instances that pair a Gson converter with an OkHttp client. The no-argument
 * constructor picks the base path from the static serverType code, while the AuthProvider
 * constructor always uses the auth path. createForServer writes serverType and then runs the
 * no-argument constructor, which reads it once; the value stays set for any later construction.
 * Every base URL first passes through server(), so one system property can redirect all hosts. All
 * codes except 106 attach stored session headers through createHttpClientBuilder, while the maps
 * and auth-provider clients append fixed headers of their own. getApiService turns the built
 * Retrofit into ApiService calls.
 */
package app.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.image.compress.PrefsManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import roz.post.task.earnmoney.app.AppController;
import roz.post.task.earnmoney.model.AuthProvider;

public class ApiClient {
    // Selects the base URL used by the next client created through createForServer.
    static public int serverType = 0;
    /**
     * Assigned by every branch of both constructors, so it is non-null once construction returns;
     * it is public and not final, so a caller can still replace it.
     */
    public Retrofit retrofit;

    public ApiClient() {

        // serverType is read only here, at construction, so changing it later does not move this
        // instance. Any code not matched below, including the initial 0, falls to the job path.
        // Codes 3 and 101 both reach the auth path, and 100 and 103 both reach the datainsight
        // path.
        if (serverType == 1) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Each base ends with a slash because Retrofit rejects a base URL whose path lacks a
            // trailing '/'. The relative paths in ApiService are appended after that slash.
            builder.baseUrl(server("https://api.tasks.example/job/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 100) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/datainsight/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 3) { // auth service
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/auth/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 101) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/auth/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 102) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/jobcategory/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 103) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/datainsight/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 104) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/orchestrator/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 105) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/raf/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 106) { // Google Maps API, without session headers
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://maps.googleapis.com/maps/api/"))
                    .addConverterFactory(GsonConverterFactory.create());
            PrefsManager prefsManager = PrefsManager.getInstance(AppController.getInstance().getApplicationContext());
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // This client sends no session token or user id. It only appends a JSON content type,
            // so the stored credentials never go to the maps host.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(httpLoggingInterceptor)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    HttpUrl url = request.url();
                                    String method = request.method();
                                    RequestBody body = request.body();
                                    Map<Class<?>, Object> tags;
                                    // getTags$okhttp exposes the request's tag map. Copying it
                                    // into a new map lets the rebuilt request carry the same tags
                                    // as the original.
                                    if (request.getTags$okhttp().isEmpty()) {
                                        tags = new LinkedHashMap<Class<?>, Object>();
                                    } else {
                                        tags = new LinkedHashMap<Class<?>, Object>(request.getTags$okhttp());
                                    }
                                    // Headers.Builder.add appends rather than replaces, so when an
                                    // ApiService method already declares Content-Type, the request
                                    // carries that header twice.
                                    Headers.Builder builder = request.headers().newBuilder()
                                            .add("Content-Type", "application/json");
                                    if (url != null) {
                                        Headers headers = builder.build();
                                        Map<Class<?>, Object> immutableMap = Util.toImmutableMap(tags);
                                        // Rebuilds the request from its parts with the extended
                                        // headers; the method and body pass through unchanged.
                                        return chain.proceed(new Request(url, method, headers, body, immutableMap));
                                    } else {
                                        throw new IllegalStateException("url == null");
                                    }
                                }
                            });
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 107) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/transactions/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else if (serverType == 108) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/session/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        else {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(server("https://api.tasks.example/job/"))
                    .addConverterFactory(GsonConverterFactory.create());
            OkHttpClient.Builder httpClient = createHttpClientBuilder();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
    }

    // Builds a client that adds the stored session token and user id to every request.
    public final OkHttpClient.Builder createHttpClientBuilder() {
        // Returns an unbuilt builder, which each caller finishes with build(). The token and user
        // id are read from preferences inside the interceptor on every request, so a login or
        // logout after the client is built shows up on its next call.
        PrefsManager prefsManager = PrefsManager.getInstance(AppController.getInstance().getApplicationContext());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies. The logger is added
        // before the header interceptor, so the request it logs does not yet have the token and
        // user id headers added after it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connects and reads time out after 20 seconds and writes after 30; a timeout reaches
        // Retrofit as an IOException and so lands in the call's failure path.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        String method = request.method();
                        RequestBody body = request.body();
                        Map<Class<?>, Object> tags;
                        if (request.getTags$okhttp().isEmpty()) {
                            tags = new LinkedHashMap<Class<?>, Object>();
                        } else {
                            tags = new LinkedHashMap<Class<?>, Object>(request.getTags$okhttp());
                        }
                        // With nothing stored, both headers are still sent, each holding an empty
                        // string, so the server sees them present but blank.
                        Headers.Builder builder = request.headers().newBuilder()
                                .add("token", prefsManager.prefs.getString("token", ""))
                                .add("sessionUserId", prefsManager.prefs.getString("userid", ""));
                        if (url != null) {
                            Headers headers = builder.build();
                            Map<Class<?>, Object> immutableMap = Util.toImmutableMap(tags);
                            return chain.proceed(new Request(url, method, headers, body, immutableMap));
                        } else {
                            throw new IllegalStateException("url == null");
                        }
                    }
                });
        return httpClient;
    }

    /**
     * Builds an auth-path client without session headers, adding a JSON content type and a source
     * header set to provider.name() on every request. serverType is neither read nor changed here.
     */
    public ApiClient(AuthProvider provider)
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(server("https://api.tasks.example/auth/"))
                .addConverterFactory(GsonConverterFactory.create());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(httpLoggingInterceptor)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                HttpUrl url = request.url();
                                String method = request.method();
                                RequestBody body = request.body();
                                Map<Class<?>, Object> tags;
                                if (request.getTags$okhttp().isEmpty()) {
                                    tags = new LinkedHashMap<Class<?>, Object>();
                                } else {
                                    tags = new LinkedHashMap<Class<?>, Object>(request.getTags$okhttp());
                                }
                                Headers.Builder builder = request.headers().newBuilder()
                                        .add("Content-Type", "application/json")
                                        .add("source", provider.name());
                                if (url != null) {
                                    Headers headers = builder.build();
                                    Map<Class<?>, Object> immutableMap = Util.toImmutableMap(tags);
                                    return chain.proceed(new Request(url, method, headers, body, immutableMap));
                                } else {
                                    throw new IllegalStateException("url == null");
                                }
                            }
                        });
        builder.client(httpClient.build());
        retrofit = builder.build();
    }

    /**
     * Synchronized on the class, so two callers of this method cannot interleave setting
     * serverType and constructing. A direct write to serverType, or a direct new ApiClient() from
     * elsewhere, is outside this lock. Example: createForServer(107) yields the transactions path
     * and leaves serverType at 107.
     */
    static public synchronized ApiClient createForServer(int source){
        ApiClient.serverType = source;
        return new ApiClient();
    }

    /**
     * Takes the same class lock as createForServer, although the constructor it calls never
     * touches serverType.
     */
    static public synchronized ApiClient createForAuth(AuthProvider provider){
        return new ApiClient(provider);
    }

    /**
     * The setting "app.server" (a system property such as http://127.0.0.1:8080) points every server
     * at that address, keeping the path; without it the given URL stands.
     */
    static public String server(String url) {
        String local = System.getProperty("app.server");
        // The search for '/' starts at index 8, just past the scheme, so it finds the slash after
        // the host. Example: with the property set to base L, the auth URL becomes L + "/auth/"
        // and the maps URL becomes L + "/maps/api/". A trailing slash on L would give a double
        // slash. A URL with no slash after its host would make indexOf return -1 and substring
        // throw, but every URL passed here has one.
        return local == null ? url : local + url.substring(url.indexOf('/', "https://".length()));
    }

    public ApiService getApiService()
    {
        // Each call asks Retrofit for a new ApiService proxy over this instance's client, so the
        // paths in ApiService resolve against this instance's base URL.
        return  retrofit.create(ApiService.class);
    }


}
