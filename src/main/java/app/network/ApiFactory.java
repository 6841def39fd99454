/*
 * Builds Retrofit clients for RoomApi against a host given at call time, through one
 * ServiceFactory created when the class loads.
 */
package app.network;

import api.RoomApi;

import retrofit2.Retrofit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public abstract class ApiFactory {
    public static final class ServiceFactory {
        public ServiceFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final RoomApi createService(String ip) {
            // A null ip fails here with an exception before any URL is built.
            Intrinsics.checkNotNullParameter(ip, "ip");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + ip + ":8080/")
                    .addConverterFactory(converter.gson.GsonConverterFactory.create())
                    .build();

            return retrofit.create(RoomApi.class);
        }

        private ServiceFactory() {}
    }

    public static final ApiFactory.ServiceFactory factory;

    static {
        {
            factory = new ServiceFactory(null);
        }
    }
}
