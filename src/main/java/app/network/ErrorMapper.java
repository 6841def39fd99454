package app.network;

import retrofit2.Response;

import com.google.gson.Gson;

import dto.ErrorResponse;

import errors.ApiException;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorMapper {
    private static final Gson gson = new Gson();

    public static final Exception toError(Response response) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(response, "<this>");
        String rawError = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            rawError = errorBody.string();
        }
        // A missing or blank body maps straight to Unknown error.
        if (rawError == null || kotlin.text.StringsKt.isBlank(rawError)) {
            return new ApiException(response.code(), "Unknown error");
        }

        try {
            // A body that doesn't parse ends in the catch below as Unknown error with the code.
            ErrorResponse errorResponse = gson.fromJson(rawError, ErrorResponse.class);
            return new ApiException(response.code(), errorResponse.getMessage());
        } catch (Exception e) {
            return new ApiException(response.code(), "Unknown error");
        }
    }
}
