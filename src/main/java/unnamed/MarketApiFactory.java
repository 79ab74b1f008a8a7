/*
 * Registers an ExitMessage binder with EnumBinderRegistry, then returns a new MarketApi. Each call
 * registers another binder.
 */
package unnamed;

public class MarketApiFactory {

    public static MarketApi create() {
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return ExitMessage.class;
            }
        });
        return new MarketApi();
    }
}
