/*
 * Counts progress through a set number of mixes, each finished once enough distinct objects have
 * completed it; finishMoves lowers that requirement once for each distinct object reported. get
 * and hayMezcla report the current index, capped at the total, and whether any mix remains.
 */
package movements;

import java.util.ArrayList;
import java.util.List;

/*
 * Clase Mezclas
 */
public class Mezclas implements ICompleteMove {

  private int movimientos = 0;
  private int completados = 0;
  private int current = 0;
  private List<Object> objCompletados = null;
  private int maxCompletados = 3;
  private List<Object> objFinalizes = null;

  /*
   * Constructor por defecto
   */
  public Mezclas() {
    movimientos = 0;
    completados = 0;
    current = 0;
    objCompletados = new ArrayList<Object>();
    objFinalizes = new ArrayList<Object>();
    maxCompletados = 3;
  }

  /*
   * Constructor con parámetros
   * @param num Número de mezclas
   * @param max Máximo de completados
   */
  public Mezclas(int num, int max) {
    movimientos = num;
    completados = 0;
    current = 0;
    objCompletados = new ArrayList<Object>();
    objFinalizes = new ArrayList<Object>();
    maxCompletados = max;
  }


  /*
   * (non-Javadoc)
   * @see movements.ICompleteMove#get()
   */
  @Override
  public int get() {
    return current >= movimientos ? movimientos : current;
  }

  /*
   * (non-Javadoc)
   * @see movements.ICompleteMove#hayMezcla()
   */
  @Override
  public boolean hayMezcla() {
    return current < movimientos;
  }

  /*
   * Obtiene el tamaño de las mezclas
   * @return Número de mezclas
   */
  public int size() {
    return movimientos;
  }

  /*
   * (non-Javadoc)
   * @see movements.ICompleteMove#initialize(int, int)
   */
  @Override
  public void initialize(int numMoves, int max) {
    // Only the total and the limit change; current, completados and both object lists keep their
    // values.
    movimientos = numMoves;
    maxCompletados = max;
  }

  /*
   * (non-Javadoc)
   * @see movements.ICompleteMove#completeCurrentMove(java.lang.Object)
   */
  @Override
  public void completeCurrentMove(Object obj) {

    if (current == movimientos)
      return;

    // The call after the limit is reached advances current without recording obj; with max 3,
    // objects A, B and C fill the slots and a fourth call moves to the next mix.
    if (completados == maxCompletados) {
      current++;
      completados = 0;
      objCompletados.clear();
    } else {
      // A repeated object is ignored while the slots fill.
      for (Object objeto : objCompletados) {
        if (objeto.equals(obj))
          return;
      }
      completados++;
      objCompletados.add(obj);
    }
  }

  /*
   * (non-Javadoc)
   * @see movements.ICompleteMove#finishMoves(java.lang.Object)
   */
  @Override
  public void finishMoves(Object obj) {
    for (Object objeto : objFinalizes) {
      if (objeto.equals(obj))
        return;
    }

    // Lowering the limit clamps completados, so with completados 3 and max 3 one finish leaves
    // both at 2 and the next completeCurrentMove advances.
    maxCompletados--;
    completados = completados > maxCompletados ? maxCompletados : completados;
    objFinalizes.add(obj);
  }
}
