// 天气预警站点（product.weather.com.cn）的替身，仅供本地运行和测试；stubs/hosts 把该主机名解析到本机。
// 状态：{ warnings: [{ region, path, content, type, level, time }] }，每条是一个地区当前生效的预警。
// alarm/grepalarm_cn.php 列出有预警的地区和数据路径，alarm/webdata/<path> 给出该条预警的内容，都是 `var 名=值` 形式。
const { serve } = require('./common');

const state = { warnings: [] };

serve('weather', Number(process.env.WEATHER_PORT || 80), state, ({ url }) => {
  const warnings = state.warnings || [];
  if (url.pathname === '/alarm/grepalarm_cn.php') {
    const data = warnings.map((w) => [w.region, w.path]);
    return { status: 200, type: 'text/javascript;charset=utf-8', body: `var alarminfo=${JSON.stringify({ count: String(data.length), data })};` };
  }
  const prefix = '/alarm/webdata/';
  if (url.pathname.startsWith(prefix)) {
    const w = warnings.find((x) => x.path === decodeURIComponent(url.pathname.slice(prefix.length)));
    if (!w) return { status: 404, body: 'not found', type: 'text/plain' };
    const body = { ISSUECONTENT: w.content, SIGNALTYPE: w.type, SIGNALLEVEL: w.level, ISSUETIME: w.time };
    return { status: 200, type: 'text/javascript;charset=utf-8', body: `var alarmDZ=${JSON.stringify(body)}` };
  }
  return { status: 404, body: 'not found', type: 'text/plain' };
});
