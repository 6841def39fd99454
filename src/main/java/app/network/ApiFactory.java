package app.network;

import api.RoomApi;

import c3.e0_2;

import util2.e_2;
import util2.i_2;

@SuppressWarnings("unused")
public abstract class ApiFactory {
    public static final class ServiceFactory {
        public ServiceFactory(e_2 marker) {
            this();
        }

        public final RoomApi createService(String ip) {
            i_2.f(ip, "ip");

            e0_2 retrofit = new e0_2.b_2()
                    .b("http://" + ip + ":8080/")
                    .a(d3.a_2.f())
                    .d();

            return (RoomApi) retrofit.b(RoomApi.class);
        }

        private ServiceFactory() {}
    }

    public static final ApiFactory.ServiceFactory factory;

    static {
        {
            // One shared factory, created when the class is initialized.
            factory = new ServiceFactory(null);
        }
    }
}
