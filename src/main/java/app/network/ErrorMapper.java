package app.network;

import retrofit2.Response;

import com.google.gson.Gson;

import dto.ErrorResponse;

import errors.ApiException;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorMapper {
    private static final Gson gson = new Gson();

    public static final Exception toError(Response $this$toError) throws java.io.IOException {
        Intrinsics.checkNotNullParameter($this$toError, "<this>");
        String rawError = null;
        ResponseBody errorBody = $this$toError.errorBody();
        if (errorBody != null) {
            rawError = errorBody.string();
        }
        // A missing body, or one for which z1.d_2.p returns true, maps straight to Unknown error.
        if (rawError == null || kotlin.text.StringsKt.isBlank(rawError)) {
            return new ApiException($this$toError.code(), "Unknown error");
        }

        try {
            // Even a parsed body ends in the catch below, so every path returns Unknown error with
            // the value of b().
            k.a_2.a(gson.fromJson(rawError, ErrorResponse.class));
            $this$toError.code();
            // never completes normally; the catch below builds the result
            throw null;
        } catch (Exception e) {
            return new ApiException($this$toError.code(), "Unknown error");
        }
    }
}
