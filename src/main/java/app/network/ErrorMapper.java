package app.network;

import c3.d0_2;

import com.google.gson.Gson;

import dto.ErrorResponse;

import errors.ApiException;

import p2.i0_2;

import util2.i_2;

public abstract class ErrorMapper {
    private static final Gson gson = new Gson();

    public static final Exception toError(d0_2 $this$toError) {
        i_2.f($this$toError, "<this>");
        String rawError = null;
        i0_2 errorBody = $this$toError.d();
        if (errorBody != null) {
            rawError = errorBody.k();
        }
        // A missing body, or one for which z1.d_2.p returns true, maps straight to Unknown error.
        if (rawError == null || z1.d_2.p(rawError)) {
            return new ApiException($this$toError.b(), "Unknown error");
        }

        try {
            // Even a parsed body ends in the catch below, so every path returns Unknown error with
            // the value of b().
            k.a_2.a(gson.fromJson(rawError, ErrorResponse.class));
            $this$toError.b();
            // never completes normally; the catch below builds the result
            throw null;
        } catch (Exception e) {
            return new ApiException($this$toError.b(), "Unknown error");
        }
    }
}
