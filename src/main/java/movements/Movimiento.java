package movements;

/*
 * Clase abstracta Movimiento
 */
public abstract class Movimiento {

  protected static final int NUM_WAYS = 3;

  public enum WAY {
    /**
     * NUM_WAYS counts UP, CENTER and BOTTOM only. ANY is excluded.
     */
    ANY, UP, CENTER, BOTTOM
  };

  public enum SPEED {
    SIMPLE, DOUBLE
  };

  public enum TYPE {
    TRICK, CHANGE, JOIN, MOVE
  };

  protected Posicion source = null;
  protected Posicion target = null;
  protected WAY camino = WAY.ANY;
  protected SPEED speed = SPEED.SIMPLE;
  protected int repetitions = 0;


  /*
   * Constructor por defecto
   */
  public Movimiento() {
    source = null;
    target = null;
    // Overrides the ANY field initializer. Movimiento starts on CENTER unless a subclass sets
    // otherwise.
    camino = WAY.CENTER;
    speed = SPEED.SIMPLE;
    repetitions = 0;
  }

  /*
   * Constructor con parámteros
   * @param posicion Posición de origen del movimiento
   */
  public Movimiento(Posicion posicion) {
    this();
    // Holds a new Posicion rather than the caller's object.
    source = new Posicion(posicion.get());
  }

  /*
   * Devuelve si hay un movimiento
   * @return true si hay un movimiento
   */
  public boolean hayMovimiento() {
    return !source.equals(target);
  }

  /*
   * Obtiene origen
   * @return Posicion de origen
   */
  public Posicion getSource() {
    return source;
  }

  /*
   * Obtiene posición final de movimiento
   * @return Posición final del movimiento
   */
  public Posicion getPosition() {
    return target;
  }

  /*
   * Obtiene posicion
   * @return Posición final del movimiento
   */
  public Posicion getPosition(Posicion posicion) {
    return getPosition();
  }

  /*
   * Devuelve si se coincide con el movimiento que se pasa
   * @param aMove Movimiento con el que se comprueba si hay coincidencia
   * @return true si se coincide con el movimiento
   */
  public boolean coincide(Movimiento aMove) {

    // True when this step ends where aMove starts and both use the same way.
    return target.equals(aMove.getSource())
        && camino == aMove.getWay();
  }

  /*
   * Devuelve dirección del movimiento
   * @return Dirección del movimiento
   */
  public WAY getWay() {
    return camino;
  }

  /*
   * Une con el movimiento indicado
   * @param way Dirección
   * @param aMove Siguiente movimiento
   */
  public void join(WAY way, Movimiento aMove) {
    camino = Movimientos.getInstance().getContinueWayMovement(way, aMove.getWay());
  }

  /*
   * Une con el movimiento indicado
   * @param aMulti1 Movimiento 1
   * @param aMulti2 Siguiente movimiento
   */
  public Movimiento join(MultiMove aMulti1, MultiMove aMulti2) {
    camino = Movimientos.getInstance().getWayMovement(aMulti1.getWay(), aMulti2.getWay());
    // Always returns null. Only the way of this step is updated.
    return null;
  }

  /*
   * Devuelve velocidad
   * @return Velocidad del movimiento
   */
  public SPEED getSpeed() {
    return speed;
  }

  /*
   * Coordina el movimiento
   */
  public abstract void coordinate();

  /*
   * Obtiene el tipo de movimiento
   * @return Tipo de movimiento
   */
  public abstract TYPE getType();
}
