/*
 * Two bare constants, with no fields or methods, naming the protocol variants.
 */
package ro.ixsanix.ecr;

/**
 * Command syntax spoken by a Datecs register: the 2018 protocol, or the older one kept for
 * compatibility.
 */
public enum EcrSyntaxType {
    NEW_SYNTAX_2018,
    COMPABILITY_OLD_ECR
}
