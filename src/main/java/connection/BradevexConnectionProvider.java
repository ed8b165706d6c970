package connection;

import android.content.Context;

public class BradevexConnectionProvider {
    /**
     * Constant false, so getNewConnection always builds a real BradevexConnection.
     */
    public static final boolean isMock = false;

    public static BradevexConnection getNewConnection(Context ctx){
        if(!isMock){
            return new BradevexConnection(ctx);
        }else{
            return new MockBradevexConnection(ctx);
        }
    }
}
