package movements;

/*
 * Interfaz para completar movimientos
 */
public interface ICompleteMove {
  /*
   * Devuelve el número actual de movimiento
   * @return Número actual de movimiento
   */
  public int get();


  /*
   * Devuelve si hay movimientos en mezcla
   * @return true si hay movimientos en mezcla
   */
  public boolean hayMezcla();


  /*
   * Inicializa los valores de inicialos e incrementos
   * @param numMoves Número de movimientos totales
   * @param numIncrs Número de incrementos a realizar
   */
  public void initialize(int numMoves, int numIncrs);

  /*
   * Completa un movimiento con el objeto indicado
   * @param obj Objeto con el que se completa el movimiento
   */
  public void completeCurrentMove(Object obj);

  /*
   * Finaliza los movimientos de la mezcla
   */
  public void finishMoves(Object obj);
}
