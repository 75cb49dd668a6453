package ext;

/**
 * The base type that ExtendedInterface extends.
 */
public interface BaseInterface {
}
