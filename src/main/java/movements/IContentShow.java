package movements;

/*
 * Interfaz para contenidos a mostrar por pantalla
 */
public interface IContentShow {
  /*
   * Completa el contenido a mostrar
   */
  public void completeContentShow(Object obj);
}
