/*
 * Declares two interfaces, both subtypes of BaseInterface, adding no members of their own.
 */
package ext

interface ExtendedInterface : BaseInterface {
    /**
     * Implementing this requires only BaseInterface's members, not ExtendedInterface's.
     */
    interface NestedExtension : BaseInterface
}
