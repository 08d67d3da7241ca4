package unnamed;

/**
 * States a contract can be in.
 */
public enum EmploymentStatus
{
  Activ, Incetat, Suspendat;
}
