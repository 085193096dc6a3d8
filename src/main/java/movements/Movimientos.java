package movements;

import java.util.Calendar;
import java.util.Random;

/*
 * Clase movimientos
 */
public class Movimientos {
  // Número máximo de movimientos
  public static final int MAX_MOVEMENTS = 25;

  // Probabilidades
  private static final int MAX_PROBMOVES = 10;

  // Mínimo de movimientos
  private static final int MIN_MOVEMENTS = 5;

  // Probabilidad de 2
  private static final int PROB_ONE = 2;

  // Probabilidad de bola
  private static final int PROC_BALL = 3;

  // Instancia única
  private static Movimientos instance;

  // Probabilidades
  private int[] probabilidad = null;

  // Generador de números aleatorios
  private Random aRandom = null;


  /*
   * Constructor por defecto
   */
  private Movimientos() {
    // Seeded from the current time in milliseconds, so each run produces a different sequence.
    aRandom = new Random(getSemilla());
    probabilidad = new int[MAX_PROBMOVES];
  }

  /*
   * Función estática para obtener instancia
   * @return Instancia
   */
  public static synchronized Movimientos getInstance() {
    // Lazy singleton. Synchronized so concurrent first calls create only one instance.
    if (instance == null)
      instance = new Movimientos();
    return instance;
  }

  /*
   * Característica de os movimientos de la instancia
   */

  // Obtiene la semilla
  private long getSemilla() {
    return Calendar.getInstance().getTimeInMillis();
  }

  // Obtiene el número de movimientos
  public int getNumMovements() {
    // nextInt gives 0..24, and values below 5 are raised to 5. The result is 5..24, with 5 at 6/25
    // probability.
    int number = aRandom.nextInt(MAX_MOVEMENTS);
    return number < MIN_MOVEMENTS ? MIN_MOVEMENTS : number;
  }

  // Obtiene elemento a golpear
  public int getHitPiece() {
    return aRandom.nextInt((PROC_BALL));
  }

  // Inicializa piezas
  public void initPieces(int piece) {
    int i = 0;

    for (int p = 0; p < PROC_BALL; p++) {
      // The chosen piece gets 10 − 2·2 = 6 slots and the other two get 2 each, filling all 10. A
      // piece outside 0..2 fills only 6 slots, and slots 6..9 keep their earlier values.
      int pieces = p == piece ? MAX_PROBMOVES - 2 * PROB_ONE : PROB_ONE;
      for (int g = 0; g < pieces; g++)
        probabilidad[i++] = p;
    }
  }

  // Obtiene elemento a desplazar
  public int getPiece() {
    return probabilidad[aRandom.nextInt(MAX_PROBMOVES)];
  }


  /*
   * Obtiene el tipo del movimiento
   * @return Tipo del movimiento
   */
  public Movimiento.TYPE getTypeMovement() {
    // 0..6 gives CHANGE (7 in 10) and 7..9 gives TRICK (3 in 10).
    return aRandom.nextInt(MAX_PROBMOVES) < MAX_PROBMOVES - PROC_BALL
        ? Movimiento.TYPE.CHANGE : Movimiento.TYPE.TRICK;
  }

  /*
   * Obtiene si es un movimiento doble
   * @return true si es un movimiento doble
   */
  public boolean getDoubleMovement() {
    // 0..7 gives true, so 8 in 10.
    return aRandom.nextInt(MAX_PROBMOVES) <= MAX_PROBMOVES - PROC_BALL;
  }

  /*
   * Establece la posición de un movimiento trick
   * @param posicion Posición del cambio o truco
   * @return Posición del trick
   */
  public Posicion.POSITIONS getTrickPosition(Posicion.POSITIONS position) {
    Posicion.POSITIONS[] positions = Posicion.getPositions();
    // Assumes at least five positions. A match with the given position shifts to the next one (mod
    // 5).
    int next = aRandom.nextInt(Posicion.NUM_POSITIONS);

    if (positions[next] == position)
      next = (next + 1) % Posicion.NUM_POSITIONS;

    return positions[next];
  }

  /*
   * Establece la posición de un movimiento change doble
   * @param posicion Posición del cambio
   * @return Posición del trick
   */
  public Posicion.POSITIONS getDoubleTrickPosition(Posicion.POSITIONS position) {
    Posicion.POSITIONS[] positions = Posicion.getPositions();
    int next = aRandom.nextInt(Posicion.NUM_POSITIONS);

    // Even indices are bumped: 0→1, 2→3, 4→0→1. The result is always index 1 (3 in 5) or index 3
    // (2 in 5).
    if (next % 2 == 0)
      next = (next + 1) % Posicion.NUM_POSITIONS;

    return positions[next == 0 ? 1 : next];
  }


  /*
   * Establece la posición de un movimiento change
   * @param posicion Posición del cambio
   * @return Posición del change
   */
  public Posicion.POSITIONS getChangePosition(Posicion.POSITIONS posicion) {
    Posicion.POSITIONS[] positions = Posicion.getPiecesPositions();
    int pos = aRandom.nextInt(Posicion.NUM_CUBPOSITIONS);

    if (positions[pos] == posicion)
      pos = (pos + 1) % Posicion.NUM_CUBPOSITIONS;

    return positions[pos];
  }

  /*
   * Establece la dirección de un movimiento
   * @return Dirección del movimiento
   */
  public Movimiento.WAY getWayMovement() {
    Movimiento.WAY[] ways = new Movimiento.WAY[Movimiento.NUM_WAYS];
    ways[0] = Movimiento.WAY.UP;
    ways[1] = Movimiento.WAY.CENTER;
    ways[2] = Movimiento.WAY.BOTTOM;

    return ways[aRandom.nextInt(Movimiento.NUM_WAYS)];
  }

  /*
   * Establece la dirección de un movimiento
   * @param way Dirección a quitar
   * @return Dirección del movimiento
   */
  private Movimiento.WAY getWay(Movimiento.WAY way) {
    switch (way) {
      case UP:
      case BOTTOM:
        return Movimiento.WAY.CENTER;
      case CENTER:
        // UP and BOTTOM give CENTER, and CENTER gives UP or BOTTOM evenly. ANY falls through to a
        // random way.
        return aRandom.nextInt(PROB_ONE) == 0 ? Movimiento.WAY.UP : Movimiento.WAY.BOTTOM;
    }
    return getWayMovement();
  }

  /*
   * Establece dirección de un movimiento
   * @param way Dirección actual
   * @return Nueva dirección
   */
  public Movimiento.WAY getWayMovement(Movimiento.WAY way) {
    // 0..7 of 10 keeps the current way (8 in 10). Otherwise it switches by getWay.
    if (aRandom.nextInt(MAX_PROBMOVES) < MAX_PROBMOVES - Movimiento.NUM_WAYS + 1)
      return way;

    return getWay(way);
  }


  /*
   * Obtiene continuación de movimiento con el modo
   * @param mode Modo de la ruta
   * @param way Siguiente ruta
   * @return Nueva ruta
   */
  public Movimiento.WAY getContinueWayMovement(Movimiento.WAY mode, Movimiento.WAY way) {
    Movimiento.WAY wayopt = getWayMovement(mode);
    if (wayopt != way)
      return wayopt;

    if (mode != way)
      return mode;

    return getWay(way);
  }

  /*
   * Obtiene dirección con dos movimientos
   * @param way1 Dirección 1
   * @param way2 Dirección 2
   * @return Nueva dirección
   */
  public Movimiento.WAY getWayMovement(Movimiento.WAY way1, Movimiento.WAY way2) {

    Movimiento.WAY[] ways = new Movimiento.WAY[Movimiento.NUM_WAYS];
    ways[0] = Movimiento.WAY.UP;
    ways[1] = Movimiento.WAY.CENTER;
    ways[2] = Movimiento.WAY.BOTTOM;

    // Equal ways return one of the two cyclic neighbours in UP, CENTER, BOTTOM. For example,
    // CENTER gives UP or BOTTOM and UP gives BOTTOM or CENTER. ANY is treated as UP.
    if (way1 == way2) {
      int i = 0;
      for (i = 0; i < Movimiento.NUM_WAYS; i++) {
        if (ways[i] == way1) {
          break;
        }
      }
      if (i == Movimiento.NUM_WAYS) {
        i = 0;
      }

      return aRandom.nextInt(PROB_ONE) == 0 ? ways[i != 0 ? i - 1 : Movimiento.NUM_WAYS - 1]
          : ways[i != Movimiento.NUM_WAYS - 1 ? i + 1 : 0];
    }

    // Different ways return the first of UP, CENTER, BOTTOM that matches neither.
    for (int i = 0; i < Movimiento.NUM_WAYS; i++)
      if (ways[i] != way1 && ways[i] != way2)
        return ways[i];

    return Movimiento.WAY.CENTER;
  }


  /*
   * Obtiene próxima posición
   * @param position Posicion inicial
   * @return Próxima posición
   */
  public Posicion.POSITIONS getNeighborPosition(Posicion.POSITIONS position) {
    Posicion.POSITIONS[] positions = Posicion.getPositions();
    // 2 stays, 0 moves to the previous position and 1 to the next. At either end the step always
    // goes inward.
    int next = aRandom.nextInt(Movimiento.NUM_WAYS);

    // Se queda como está
    if (next == 2)
      return position;

    // Está al inicio
    if (positions[0] == position)
      return positions[1];

    // Está al final
    if (positions[positions.length - 1] == position)
      return positions[positions.length - 2];

    // Está al centro
    int i;
    for (i = 0; i < positions.length; i++)
      if (positions[i] == position)
        break;

    return next == 0 ? positions[i - 1] : positions[i + 1];
  }


  /*
   * Comprueba se es compatible
   * @param way1 Primera ruta
   * @param way2 Segunda ruta
   * @return true si son compatibles
   */
  public static boolean compatible(Movimiento.WAY way1, Movimiento.WAY way2) {
    // A way is compatible with itself and with CENTER, and CENTER is compatible with all three.
    // ANY is never compatible.
    switch (way1) {
      case UP:
        if (way2 == Movimiento.WAY.UP || way2 == Movimiento.WAY.CENTER)
          return true;
        break;
      case BOTTOM:
        if (way2 == Movimiento.WAY.BOTTOM || way2 == Movimiento.WAY.CENTER)
          return true;
        break;
      case CENTER:
        if (way2 == Movimiento.WAY.UP || way2 == Movimiento.WAY.CENTER
            || way2 == Movimiento.WAY.BOTTOM)
          return true;
        break;
      default:
        break;
    }

    return false;
  }

  /*
   * Obtiene velocidad del movimiento
   * @return Velocidad del movimiento
   */
  public Movimiento.SPEED getSpeed() {
    // 0..6 gives SIMPLE (7 in 10) and 7..9 gives DOUBLE.
    if (aRandom.nextInt(MAX_PROBMOVES) < MAX_PROBMOVES - PROC_BALL)
      return Movimiento.SPEED.SIMPLE;
    return Movimiento.SPEED.DOUBLE;
  }
}
