package app.registry;

/**
 * Combines {@link RegistrarComponent} and {@link ManagerComponent}.
 */
@Deprecated
public interface LegacyComponent extends RegistrarComponent, ManagerComponent { }
